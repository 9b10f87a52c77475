/*
 * Keeps every ad id the managers use as public, mutable strings on one lazily created shared
 * object. The AdMob managers and FacebookNativeAdManager read their id on each loadAd call, while
 * FacebookInterstitialManager copies its two ids once, in its constructor.
 */
package com.mk.kids.sakel.messenger.ads.config;

public class AdIds {

    private static AdIds instance;

    public String fbNativeBannerId;
    public String fbNativeId;
    public String fbInterstitialId;
    public String fbDefaultId;
    public String admobBannerId;
    public String admobMediumRectId;
    public String admobInterstitialId;

    public static AdIds getInstance() {

        if (instance == null) {
            instance = new AdIds();
        }

        return instance;
    }

    public AdIds() {

        fbNativeBannerId = "YOUR_FB_PLACEMENT_ID_1";

        fbNativeId = "YOUR_FB_NATIVE_PLACEMENT_ID";

        fbInterstitialId = "YOUR_FB_PLACEMENT_ID_3";

        // Copied at construction, so later changes to fbInterstitialId do not change fbDefaultId.
        fbDefaultId = fbInterstitialId;

        admobBannerId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";

        admobMediumRectId = "YOUR_ADMOB_MEDIUM_RECT_AD_UNIT_ID";

        admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    }
}
