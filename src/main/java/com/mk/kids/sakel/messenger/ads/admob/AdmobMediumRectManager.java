/*
 * Keeps up to three preloaded AdMob medium-rectangle views and puts the oldest into a caller's
 * container, reporting to Umeng under adx_native event names. Loading, queueing and display follow
 * the same pattern as AdmobBannerManager. Successes are pushed to the front and chain loads until
 * three are queued, and failures reload at once. showAd reads the back without removing it. An
 * open or close removes that view and loads a replacement.
 */
package com.mk.kids.sakel.messenger.ads.admob;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mk.kids.sakel.messenger.MyApp;
import com.mk.kids.sakel.messenger.ads.config.AdIds;
import com.mk.kids.sakel.messenger.util.CountryUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;

public class AdmobMediumRectManager {

    private static AdmobMediumRectManager instance;
    private AdView adView;
    Context context;
    private LinkedList<Object> adQueue;
    private AdRequest adRequest;
    public boolean loadFailed = false;
    public boolean loaded = false;


    public AdmobMediumRectManager() {
        adQueue = new LinkedList<>();
        // Takes MyApp's static appContext, set in MyApp.onCreate; a manager built earlier keeps a
        // null context.
        context = MyApp.getInstance().appContext;

    }

    public static AdmobMediumRectManager getInstance() {
        if (instance == null) {
            instance = new AdmobMediumRectManager();
        }

        return instance;

    }

    public void loadAd() {
        adView = new AdView(context);
        // adView is overwritten by each load and by showAd, so the callbacks act on this captured
        // view.
        final AdView loadingView = adView;
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(AdIds.getInstance().admobMediumRectId);

        adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {


                HashMap<String, String> map = new HashMap<>();
                map.put("countryId", CountryUtils.getCountryId(context));
                MobclickAgent.onEvent(context, "adx_native_total_loaded_count", map);

                loaded = true;
                adQueue.addFirst(loadingView);

                int adNum = 3;
                // From an empty queue: sizes 1 and 2 start another load, and size 3 ends the
                // chain.
                if (adQueue.size() < adNum) {
                    loadAd();
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Constraints", "adx banner ad failed to load: " + errorCode);



                HashMap<String, String> map = new HashMap<>();
                map.put("countryId", CountryUtils.getCountryId(context));
                map.put("errorCode", "" + errorCode);
                MobclickAgent.onEvent(context, "adx_native_total_error_count", map);


                loadFailed = true;
                // Reloads right away on every failure, with no wait between attempts.
                loadAd();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {


                HashMap<String, String> map = new HashMap<>();
                map.put("countryId", CountryUtils.getCountryId(context));
                MobclickAgent.onEvent(context, "adx_native_total_click_count", map);


                // Drops this view, the oldest one that showAd shows; opening and then closing it
                // drops nothing more.
                if (adQueue.size() > 0) {
                    adQueue.remove(loadingView);
                }
                loadAd();
            }

            @Override
            public void onAdClosed() {
                if (adQueue.size() > 0) {
                    adQueue.remove(loadingView);

                }
                // A close starts one more load; together with the one started on open, an
                // open-and-close starts two.
                loadAd();
            }
        });

        adView.loadAd(adRequest);

    }

    public void showAd(RelativeLayout adViewContainer) {

        if (adViewContainer == null) {
            return;
        }

        // Uses the oldest loaded view and leaves it queued; with none queued, nothing is shown and
        // no load starts.
        if (adQueue.size() > 0) {
            adView = (AdView) adQueue.getLast();
        } else {
            return;
        }


        ViewParent parent = adView.getParent();
        // A view may have only one parent, so it is detached from the container it was last shown
        // in; this also removes that container's other children.
        if (parent != null) {
            ((ViewGroup) parent).removeAllViews();

        }
        // Clearing the target leaves this view as its only child.
        adViewContainer.removeAllViews();
        adViewContainer.addView(adView);


        HashMap<String, String> map = new HashMap<>();
        map.put("countryId", CountryUtils.getCountryId(context));
        MobclickAgent.onEvent(context, "adx_native_total_display_count", map);



    }
}
