/*
 * Requests Facebook native banner ads, queues the loaded ones and draws one into a caller's
 * container. loadAd builds a new NativeBannerAd for the placement id in AdIds; on success the ad
 * goes to the front of adQueue and another request follows until two are queued, and on error the
 * failure flags are set, with a three-minute retry for error code 1002. showAd takes the ad at the
 * back of the queue, so ads are shown oldest first, inflates the banner layout, fills it from the
 * ad's metadata and registers it for interaction. The public flags are read by AdDisplayManager to
 * choose between networks, and load, error, click and display events are logged with the country
 * id.
 */
package com.mk.kids.sakel.messenger.ads.facebook;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.mk.kids.sakel.messenger.MyApp;
import com.mk.kids.sakel.messenger.R;
import com.mk.kids.sakel.messenger.ads.config.AdIds;
import com.mk.kids.sakel.messenger.util.CountryUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Loads and shows Facebook native banner ads.
 */
public class BannerAdManager {

    /**
     * Set true by the first successful load; nothing in this class resets it.
     */
    public boolean adLoaded;
    /**
     * Only the most recent request; callbacks from older instances are ignored in onAdLoaded.
     */
    private NativeBannerAd bannerAd;
    /**
     * Newest ads are added at the front and read or removed from the back, so the oldest loaded ad
     * is used first.
     */
    private LinkedList<Object> adQueue;
    Context context;
    Handler handler;
    /**
     * Set only for error code 1203 and not cleared in this class; AdDisplayManager stops
     * requesting Facebook banners once it is true.
     */
    public boolean hasNoFill;
    /**
     * Stays true after any error, even if a later load succeeds.
     */
    public boolean hasFailed;
    private static BannerAdManager instance;
    private LinearLayout bannerView;

    public static BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    public BannerAdManager() {
        adQueue = new LinkedList<>();
        context = MyApp.getInstance().appContext;
        // Bound to the constructing thread's Looper, where the delayed retries run.
        handler = new Handler();
        hasNoFill = false;
        hasFailed = false;
        adLoaded = false;
    }

    /**
     * Each call replaces bannerAd, so only the newest request can add to the queue.
     */
    public void loadAd() {
        String placementId = AdIds.getInstance().fbNativeBannerId;
        bannerAd = new NativeBannerAd(context, placementId);
        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("Constraints", "NativeBanner ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("Constraints", "NativeBanner ad failed to load: " + error.getErrorMessage() + error.getErrorCode());
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("countryId", CountryUtils.getCountryId(context));
                map.put("ErrorCode", error.getErrorCode()+"");
                MobclickAgent.onEvent(context, "fb_banner_total_error_count",map);
                // Code 1203 is recorded as no fill, in addition to the general failure flag below.
                if (error.getErrorCode() == 1203) {
                    hasNoFill = true;
                }
                hasFailed = true;

                // The retry fires 180000 ms (three minutes) later and calls loadAd again, so
                // repeated 1002 errors keep scheduling new retries.
                if(error.getErrorCode() == 1002){//1002时稍后重新加载
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadAd();
                        }
                    }, 180000L);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("Constraints", "NativeBanner ad is loaded and ready to be displayed!");
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("countryId", CountryUtils.getCountryId(context));
                MobclickAgent.onEvent(context, "fb_banner_total_loaded_count",map);
                // The loaded-count event is logged before this check, so a stale ad is counted but
                // never queued.
                if (bannerAd == null || bannerAd != ad) {
                    return;
                }
                // Native banner ad is loaded and ready to be displayed
                adLoaded = true;
                adQueue.addFirst(ad);
                // Example: empty queue, load arrives, size 1, so another request is sent; the next
                // success makes size 2 and loading stops.
                if (adQueue.size() < 2) {
                    loadAd();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("Constraints", "NativeBanner ad clicked!");
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("countryId", CountryUtils.getCountryId(context));
                MobclickAgent.onEvent(context, "fb_banner_total_click_count",map);
                // Native banner ad clicked
                if (adQueue.size() > 0) {
                    adQueue.removeLast();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("Constraints", "NativeBanner ad impression logged!");
            }
        });

        // Request an ad
        bannerAd.loadAd();
    }

    public void showAd(RelativeLayout adContainer) {
        // With no queued ad this call only starts a request and shows nothing; a later call can
        // draw it.
        if (adQueue.size() == 0) {
            loadAd();
            return;
        }
        NativeBannerAd targetAd = (NativeBannerAd) adQueue.getLast();
        // An ad still in the queue but not loaded is left in place and nothing is drawn.
        if (targetAd == null || !targetAd.isAdLoaded()) {
            return;
        }
        // An invalidated ad is removed and replaced by a new request instead of being shown.
        if (targetAd.isAdInvalidated()) {
            adQueue.removeLast();
            loadAd();
            return;
        }
        // Releases any views from an earlier showAd so the same ad can be bound to the new layout.
        targetAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Add the Audience Network ad to the layout
        if (adContainer == null) {
            // A null container returns after the ad was unregistered, leaving it unbound.
            return;
        }
            bannerView = (LinearLayout) inflater
                    .inflate(R.layout.fb_native_banner_layout, adContainer, false);
        // Each successful call inflates and adds another banner view to adContainer.
        adContainer.addView(bannerView);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("countryId", CountryUtils.getCountryId(context));
        MobclickAgent.onEvent(context, "fb_banner_total_display_count",map);

        // Create native UI using the ad metadata.

        RelativeLayout adChoicesContainer = (RelativeLayout)
                bannerView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, targetAd, true);
        // Index 0 places the AdChoices view first inside its container.
        adChoicesContainer.addView(adChoicesView, 0);


        TextView nativeAdTitle = (TextView) bannerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView)
                bannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) bannerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = (AdIconView)
                bannerView.findViewById(R.id.native_icon_view);

        Button nativeAdCallToAction = (Button) bannerView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(targetAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(targetAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(targetAd.getAdvertiserName());
        nativeAdSocialContext.setText(targetAd.getAdSocialContext());
        sponsoredLabel.setText(targetAd.getSponsoredTranslation());

        // The CTA button is registered for clicks only when a random number is even.
        List<View> clickableViews = new ArrayList<>();

        // nextInt(10) returns 0 to 9, and five of those are even, so the button is registered
        // about half the time; otherwise the list passed below is empty.
        if(isEven(new Random().nextInt(10))){
            clickableViews.add(nativeAdCallToAction);
        }
        targetAd.registerViewForInteraction(
                bannerView,
                nativeAdIconView,
                clickableViews);
    }

    public boolean isEven(int num){
        // Tests the lowest bit: 4 & 1 is 0, so true; 7 & 1 is 1, so false; negative odd numbers
        // also give 1.
        return ( num & 1 ) != 1;
    }

}
