/*
 * Loads Facebook Audience Network interstitials one after another into adQueue and shows the
 * oldest one. Success pushes the ad to the front and chains a load, dismissal removes the ad and
 * loads again, and a click removes it without loading. An error with code 1203 discards the
 * current placement id without retrying. Code 1002 schedules a retry three minutes later on the
 * handler, and other errors do not reload. showAd starts a load when the queue is empty, so
 * callers drive recovery after errors that are not retried.
 */
package com.mk.kids.sakel.messenger.ads.facebook;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mk.kids.sakel.messenger.MyApp;
import com.mk.kids.sakel.messenger.ads.config.AdIds;
import com.mk.kids.sakel.messenger.util.CountryUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Queues loaded interstitials up to 2 and loads from the first entry of placementIds, which holds
 * fbInterstitialId, then fbDefaultId.
 */
public class FacebookInterstitialManager {

    private static FacebookInterstitialManager instance;
    private LinkedList<Object> adQueue;
    /**
     * Created in the constructor with new Handler(), so it is bound to that thread's Looper; the
     * constructor must run on a thread that has one, such as the main thread.
     */
    Handler handler;
    Context context;
    public boolean loadFailed = false;
    public boolean loaded = false;
    private LinkedList<String> placementIds;
    public boolean noFill = false;
    private InterstitialAd interstitialAd;

    public FacebookInterstitialManager() {
        placementIds = new LinkedList<>();
        placementIds.add(AdIds.getInstance().fbInterstitialId);
        // With AdIds as constructed, fbDefaultId equals fbInterstitialId, so both entries hold the
        // same id unless one is changed before this runs.
        placementIds.add(AdIds.getInstance().fbDefaultId);
        adQueue = new LinkedList<>();
        handler = new Handler();
        // appContext is set in MyApp.onCreate, so the manager must be created after that.
        context = MyApp.getInstance().appContext;

    }

    public static FacebookInterstitialManager getInstance() {
        if (instance == null) {
            instance = new FacebookInterstitialManager();
        }

        return instance;

    }


    public void loadAd() {

        // Always uses the first remaining placement id; once 1203 has dropped them all, nothing
        // loads.
        if (placementIds.isEmpty()) {
            return;
        }
        // interstitialAd is replaced by each call; the listener receives the ad as a parameter and
        // works on that instead.
        interstitialAd = new InterstitialAd(context, placementIds.get(0));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("Constraints", "Interstitial ad displayed.");

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("Constraints", "Interstitial ad dismissed.");
                if (adQueue.size() > 0) {
                    adQueue.remove(ad);
                }
                // Dismissal frees a queue slot, so a new load is started to refill it.
                loadAd();

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("Constraints", "Interstitial ad failed to load: " + adError.getErrorMessage());


                HashMap<String, String> map = new HashMap<>();
                map.put("countryId", CountryUtils.getCountryId(context));
                map.put("ErrorCode", "" + adError.getErrorCode());
                MobclickAgent.onEvent(context, "fb_inter_total_error_count", map);

                if (adError.getErrorCode() == 1203) {
                    noFill = true;
                    // No retry follows here; the next loadAd, from showAd or a dismissal, uses the
                    // next placement id.
                    placementIds.removeFirst();
                }
                // Set for every error code; nothing in this class clears it.
                loadFailed = true;

                // Retry after three minutes
                if (adError.getErrorCode() == 1002) {
                    // 3 * 60 * 1000 = 180000 ms; only code 1002 is retried on a timer, and each
                    // such error posts one more delayed load.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadAd();
                        }
                    }, 3 * 60 * 1000);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("Constraints", "Interstitial ad is loaded and ready to be displayed!");

                HashMap<String, String> map = new HashMap<>();
                map.put("countryId", CountryUtils.getCountryId(context));
                MobclickAgent.onEvent(context, "fb_inter_total_loaded_count", map);

                loaded = true;
                // New ads go to the front, so the back of the queue holds the oldest one, which
                // showAd displays.
                adQueue.addFirst(ad);

                int adNum = 2;
                // Trace from empty: the first success gives size 1 and loads again; the second
                // gives 2 and stops.
                if (adQueue.size() < adNum) {
                    loadAd();
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("Constraints", "Interstitial ad clicked!");


                HashMap<String, String> map = new HashMap<>();
                map.put("countryId", CountryUtils.getCountryId(context));
                MobclickAgent.onEvent(context, "fb_inter_total_click_count", map);


                // A click drops the clicked ad but starts no load; reloading happens on
                // dismissal.
                if (adQueue.size() > 0) {
                    adQueue.remove(ad);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("Constraints", "Interstitial ad impression logged!");
            }
        });

        interstitialAd.loadAd();
    }

    public void showAd() {


        if (adQueue.size() == 0) {
            // An empty queue starts a load but shows nothing on this call.
            loadAd();
            return;
        }

        InterstitialAd tmpAd = (InterstitialAd) adQueue.getLast();
        // Unloaded ads are skipped but stay in the queue; an invalidated one is dropped and
        // replaced.
        if (tmpAd == null || !tmpAd.isAdLoaded()) {
            return;
        } else {
            if (tmpAd.isAdInvalidated()) {
                adQueue.removeLast();
                loadAd();
                return;
            }
        }


        // The shown ad stays queued; it leaves the queue on click or dismissal.
        tmpAd.show();


        HashMap<String, String> map = new HashMap<>();
        map.put("countryId", CountryUtils.getCountryId(context));
        MobclickAgent.onEvent(context, "fb_inter_total_display_count", map);


    }

}
