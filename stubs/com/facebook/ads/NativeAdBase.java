// Stand-in for the Audience Network SDK, whose service can't be had here: a native ad of short
// plain texts whose registered views report clicks to its listener.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase extends LoadableAd {

    private final List<View> registeredViews = new ArrayList<>();

    NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * These getters return fixed texts; the SDK returns the loaded ad's own texts.
     */
    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdBodyText() {
        return "An ad";
    }

    public String getAdSocialContext() {
        return "Free";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    void registerClicks(List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click only reports to the listener; the SDK also opens the ad's
                    // destination.
                    listener.onAdClicked(NativeAdBase.this);
                }
            });
            registeredViews.add(view);
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }
}
