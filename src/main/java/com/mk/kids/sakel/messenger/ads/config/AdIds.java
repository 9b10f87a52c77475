package com.mk.kids.sakel.messenger.ads.config;

/**
 * Holds the ad unit and placement ids that the ad managers read when they build requests.
 */
public class AdIds {

    private static AdIds instance;

    public String fbPlacementOne;
    public String fbNativeId;
    public String fbPlacementThree;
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

        fbPlacementOne = "YOUR_FB_PLACEMENT_ID_1";

        fbNativeId = "YOUR_FB_NATIVE_PLACEMENT_ID";

        fbPlacementThree = "YOUR_FB_PLACEMENT_ID_3";

        // Copied at construction, so later changes to fbPlacementThree do not change fbDefaultId.
        fbDefaultId = fbPlacementThree;

        admobBannerId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";

        admobMediumRectId = "YOUR_ADMOB_MEDIUM_RECT_AD_UNIT_ID";

        admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    }
}
