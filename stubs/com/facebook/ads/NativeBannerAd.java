// Stand-in for the Audience Network SDK, whose service can't be had here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
        // iconView stays empty; the SDK shows the ad's icon in it.
        registerClicks(clickableViews);
    }
}
