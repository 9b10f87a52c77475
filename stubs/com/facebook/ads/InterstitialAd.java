// Stand-in for the Audience Network SDK, whose service can't be had here: show() reports the ad
// displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends LoadableAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        final InterstitialAdListener interstitialListener = (InterstitialAdListener) listener;
        // Displayed and dismissed fire together; the SDK reports dismissal only when the user
        // closes the ad.
        handler.post(new Runnable() {
            @Override
            public void run() {
                interstitialListener.onInterstitialDisplayed(InterstitialAd.this);
                interstitialListener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
