/*
 * Loads Facebook Audience Network native ads into adQueue, up to two, and renders the oldest into
 * a caller's container using R.layout.fb_native_layout. loadAd replaces nativeAd, and onAdLoaded
 * queues only the ad that matches that latest request, chaining one more load while fewer than two
 * are queued. Errors set flags and send an event but start no retry; the next showAd on an empty
 * queue is what loads again. A click drops the oldest queued ad without loading. showAd fills the
 * layout's text views, adds the AdChoices icon and registers the layout for interaction.
 */
package com.mk.kids.sakel.messenger.ads.facebook;

import android.content.Context;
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
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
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

public class FacebookNativeAdManager {


    private static FacebookNativeAdManager instance;
    Context context;
    private LinkedList<Object> adQueue;

    /**
     * Set on error code 1203; nothing in this class clears it.
     */
    public boolean noFill = false;
    private NativeAd nativeAd;
    public boolean loadFailed = false;
    public boolean loaded = false;

    public FacebookNativeAdManager() {

        adQueue = new LinkedList<>();
        // appContext comes from MyApp.onCreate, so construct this only after the application has
        // started.
        context = MyApp.getInstance().appContext;

    }

    public static FacebookNativeAdManager getInstance() {
        if (instance == null) {
            instance = new FacebookNativeAdManager();
        }

        return instance;

    }


    public void loadAd() {


        // Each call replaces nativeAd, which onAdLoaded compares against to discard the results of
        // superseded requests.
        nativeAd = new NativeAd(context, AdIds.getInstance().fbNativeId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("Constraints", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
                Log.e("Constraints", "Native ad failed to load: " + error.getErrorMessage() + error.getErrorCode());

                if (error.getErrorCode() == 1203) {
                    noFill = true;
                }
                // Unlike the AdMob managers, no load is started here; the next request comes from
                // showAd.
                loadFailed = true;


                HashMap<String, String> map = new HashMap<>();
                map.put("countryId", CountryUtils.getCountryId(context));
                map.put("ErrorCode", "" + error.getErrorCode());
                MobclickAgent.onEvent(context, "fb_native_total_error_count", map);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d("Constraints", "Native ad is loaded and ready to be displayed!");
                // Only the ad of the latest request is queued
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                HashMap<String, String> map = new HashMap<>();
                map.put("countryId", CountryUtils.getCountryId(context));
                MobclickAgent.onEvent(context, "fb_native_total_loaded_count", map);

                loaded = true;

                // The front of the queue holds the newest ad; showAd and onAdClicked work on the
                // back, the oldest.
                adQueue.addFirst(ad);

                int adNum = 2;
                // From empty: the first accepted ad gives size 1 and loads again; the second gives
                // 2 and stops.
                if (adQueue.size() < adNum) {
                    loadAd();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("Constraints", "Native ad clicked!");
                if (adQueue.size() > 0) {
                    // Removes the oldest queued ad, the one showAd displays, whichever ad was
                    // passed in; no load is started, so the next showAd on an empty queue reloads.
                    adQueue.removeLast();

                }


                HashMap<String, String> map = new HashMap<>();
                map.put("countryId", CountryUtils.getCountryId(context));
                MobclickAgent.onEvent(context, "fb_native_total_click_count", map);

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("Constraints", "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeAd.loadAd();

    }

    private LinearLayout adLayout;

    public void showAd(RelativeLayout nativeAd_container) {


        if (adQueue.size() == 0) {
            // An empty queue starts a load and shows nothing on this call.
            loadAd();
            return;
        }

        NativeAd tmpAd = (NativeAd) adQueue.getLast();


        // An ad not yet loaded is skipped but kept; an invalidated one is dropped and a
        // replacement is requested.
        if (tmpAd == null || !tmpAd.isAdLoaded()) {
            return;
        } else {
            if (tmpAd.isAdInvalidated()) {
                adQueue.removeLast();
                loadAd();
                return;
            }
        }

        // The ad stays queued after display, so a later call can register it again; any earlier
        // registration is released first.
        tmpAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(context);


        // Inflate the ad view and add it to the container.
        adLayout = (LinearLayout) inflater.inflate(R.layout.fb_native_layout, nativeAd_container, false);
        // The container is not cleared, so each call that reaches this point appends another
        // inflated layout to it.
        nativeAd_container.addView(adLayout);


        HashMap<String, String> map = new HashMap<>();
        map.put("countryId", CountryUtils.getCountryId(context));
        MobclickAgent.onEvent(context, "fb_native_total_display_count", map);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = (LinearLayout) adLayout.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, tmpAd, true);
        // Index 0 puts the AdChoices icon before any other child of its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(tmpAd.getAdvertiserName());
        nativeAdBody.setText(tmpAd.getAdBodyText());
        nativeAdSocialContext.setText(tmpAd.getAdSocialContext());
        // INVISIBLE hides the button but keeps its space in the layout.
        nativeAdCallToAction.setVisibility(tmpAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(tmpAd.getAdCallToAction());
        sponsoredLabel.setText(tmpAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();

        // The CTA button is clickable only for an even random draw.
        if (isEven(new Random().nextInt(10))) {
            // nextInt(10) gives 0 to 9, and five of those values (0, 2, 4, 6, 8) add the button;
            // otherwise the list is empty when registered.
            clickableViews.add(nativeAdCallToAction);
        }

        // Register the ad view and its clickable views.
        tmpAd.registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon, clickableViews);


    }

    /**
     * Returns true when the low bit is 0, e.g. isEven(4) is true and isEven(3) is false.
     */
    public boolean isEven(int val) {
        // Also correct for negatives: -3 & 1 is 1 in two's complement, so isEven(-3) is false.
        return !((val & 1) == 1);
    }
}
