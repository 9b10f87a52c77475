/*
 * Keeps up to two preloaded AdMob interstitials in adQueue and shows the oldest one. loadAd
 * creates a new interstitial. On success its listener pushes it onto the front of the queue and
 * chains more loads until two are queued; on failure it reloads at once. Opening or closing a
 * shown ad removes it from the queue and starts a new load; showAd itself never removes or loads.
 * Umeng events record loads, errors, opens and displays with the country id.
 */
package com.mk.kids.sakel.messenger.ads.admob;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mk.kids.sakel.messenger.MyApp;
import com.mk.kids.sakel.messenger.ads.config.AdIds;
import com.mk.kids.sakel.messenger.util.CountryUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;

public class AdmobInterstitialManager {

    private static AdmobInterstitialManager instance;
    private InterstitialAd interstitialAd;
    Context context;

    public boolean loadFailed = false;
    public boolean loaded = false;

    public LinkedList<Object> adQueue;


    public AdmobInterstitialManager() {
        // context comes from MyApp.appContext, so this must be built after MyApp.onCreate.
        context = MyApp.getInstance().appContext;

        adQueue = new LinkedList<>();

    }

    public static AdmobInterstitialManager getInstance() {
        if (instance == null) {
            instance = new AdmobInterstitialManager();
        }

        return instance;

    }


    public void loadAd() {


        interstitialAd = new InterstitialAd(context);
        // The listener works on this captured ad, since interstitialAd is replaced by each later
        // load.
        final InterstitialAd loadingAd = interstitialAd;
        interstitialAd.setAdUnitId(AdIds.getInstance().admobInterstitialId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                Log.e("Constraints", "adx int ad onAdLoaded to load: ");

                HashMap<String, String> map = new HashMap<>();
                map.put("countryId", CountryUtils.getCountryId(context));
                MobclickAgent.onEvent(context, "adx_inter_total_loaded_count", map);


                loaded = true;
                adQueue.addFirst(loadingAd);

                int adNum = 2;
                // From empty: the first success makes size 1 and loads again; the second makes 2
                // and stops.
                if (adQueue.size() < adNum) {
                    loadAd();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Constraints", "adx int ad failed to load: " + errorCode);

                HashMap<String, String> map = new HashMap<>();
                map.put("countryId", CountryUtils.getCountryId(context));
                map.put("errorCode", "" + errorCode);
                MobclickAgent.onEvent(context, "adx_inter_total_error_count", map);

                loadFailed = true;
                loadAd();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {

                HashMap<String, String> map = new HashMap<>();
                map.put("countryId", CountryUtils.getCountryId(context));
                MobclickAgent.onEvent(context, "adx_inter_total_click_count", map);

                if (adQueue.size() > 0) {
                    adQueue.remove(loadingAd);

                }
                loadAd();

            }

            @Override
            public void onAdClosed() {

                if (adQueue.size() > 0) {
                    adQueue.remove(loadingAd);

                }
                // The ad was already removed when it opened, so here only the load has an effect;
                // an open-then-close cycle starts two requests.
                loadAd();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
    }

    public void showAd() {

        // Only ads whose load succeeded are queued, so the oldest is shown without a readiness
        // check; an empty queue shows nothing and sends no display event.
        if (adQueue.size() == 0) {
            return;
        }

        ((InterstitialAd) adQueue.getLast()).show();

        HashMap<String, String> map = new HashMap<>();
        map.put("countryId", CountryUtils.getCountryId(context));
        MobclickAgent.onEvent(context, "adx_inter_total_display_count", map);
    }

}
