// Stand-in for the Audience Network SDK, whose service can't be had here: a load is answered on
// the main looper, loaded unless a test has set coming loads to fail (AdError.failNextLoads); a
// loaded ad is invalidated an hour after it loaded.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

abstract class LoadableAd implements Ad {

    final Handler handler = new Handler(Looper.getMainLooper());
    AdListener listener;
    private boolean loaded;
    private long loadedAt;

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Outcomes come only from the AdError test counters, never from a network request
                // as in the SDK.
                if (AdError.failingLoads > 0) {
                    AdError.failingLoads--;
                    listener.onError(LoadableAd.this, new AdError(AdError.failingCode, "load failed"));
                } else {
                    loaded = true;
                    loadedAt = SystemClock.uptimeMillis();
                    listener.onAdLoaded(LoadableAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return loaded && SystemClock.uptimeMillis() - loadedAt > 60 * 60 * 1000;
    }
}
