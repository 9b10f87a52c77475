// Stand-in for the Audience Network SDK, whose service can't be had here.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
