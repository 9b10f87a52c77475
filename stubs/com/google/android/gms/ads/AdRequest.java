// Stand-in for the Google Mobile Ads SDK, whose service can't be had here: a request is answered
// on the main looper, loaded unless a test has set coming loads to fail.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    private static int failingLoads;
    private static int failingCode;

    /** For tests only: the next count loads fail with errorCode. */
    public static void failNextLoads(int count, int errorCode) {
        failingLoads = count;
        failingCode = errorCode;
    }

    void answer(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Results come only from this counter, never a network request as in the SDK.
                if (failingLoads > 0) {
                    failingLoads--;
                    listener.onAdFailedToLoad(failingCode);
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public static class Builder {

        /**
         * deviceId is ignored; the SDK would serve test ads to that device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
