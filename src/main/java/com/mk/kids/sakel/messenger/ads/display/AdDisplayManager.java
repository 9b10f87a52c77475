/*
 * Picks which ad network to show in each ad slot by reading the public load state flags of the
 * AdMob and Facebook managers. loadAllAds requests every format, and the show methods, one per ad
 * slot, use a loaded ad from the preferred network, or start a load and retry the show after a
 * fixed 1000 ms. Native and banner slots prefer Facebook, while showNextAd prefers the AdMob
 * interstitial. showCachedAd and showFallbackAd use AdMob only.
 */
package com.mk.kids.sakel.messenger.ads.display;

import android.os.Handler;
import android.widget.RelativeLayout;

import com.mk.kids.sakel.messenger.ads.admob.AdmobBannerManager;
import com.mk.kids.sakel.messenger.ads.admob.AdmobInterstitialManager;
import com.mk.kids.sakel.messenger.ads.admob.AdmobMediumRectManager;
import com.mk.kids.sakel.messenger.ads.facebook.BannerAdManager;
import com.mk.kids.sakel.messenger.ads.facebook.FacebookInterstitialManager;
import com.mk.kids.sakel.messenger.ads.facebook.FacebookNativeAdManager;

public class AdDisplayManager {

    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static AdDisplayManager instance = null;

    public static AdDisplayManager getInstance() {
        if (instance == null) {
            instance = new AdDisplayManager();

        }
        return instance;
    }

    /**
     * Bound to the Looper of the thread that created the singleton, which is where every delayed
     * show runs.
     */
    Handler handler;

    public AdDisplayManager() {
        handler = new Handler();
    }

    /**
     * Facebook loads are skipped once that manager has recorded a no-fill; AdMob requests are sent
     * on every call.
     */
    public void loadAllAds() {
        if(!BannerAdManager.getInstance().hasNoFill){//填充则加载
            BannerAdManager.getInstance().loadAd();
        }

        if(!FacebookNativeAdManager.getInstance().noFill) {
            FacebookNativeAdManager.getInstance().loadAd();
        }
        AdmobInterstitialManager.getInstance().loadAd();
        AdmobBannerManager.getInstance().loadAd();
        AdmobMediumRectManager.getInstance().loadAd();
    }

    /**
     * Native slot order: loaded Facebook ad, then loaded AdMob medium rectangle, then a reload on
     * the other network when one has failed. If neither network has loaded or failed yet, nothing
     * is shown.
     */
    public void showPrimaryAd(RelativeLayout adContainer) {

        boolean isAdmobNativeLoadFailed =
                AdmobMediumRectManager.getInstance().loadFailed;
        boolean isFbNativeLoadFailed = FacebookNativeAdManager.getInstance().loadFailed;
        boolean isAdmobNativeLoaded =
                AdmobMediumRectManager.getInstance().loaded;
        boolean isFbNativeLoaded = FacebookNativeAdManager.getInstance().loaded;

        if (isFbNativeLoaded) {//fb已加载→显示facebook
            FacebookNativeAdManager.getInstance().showAd(adContainer);
        } else if (isAdmobNativeLoaded) {//admob已加载→显示admob
            AdmobMediumRectManager.getInstance().showAd(adContainer);
        } else if (isAdmobNativeLoadFailed) {//admob-加载失败，fb有填充→加载fb并显示
            if (!FacebookNativeAdManager.getInstance().noFill) {
                FacebookNativeAdManager.getInstance().loadAd();
                // The show runs after 1000 ms whether or not the new request has finished, and the
                // pending runnable keeps adContainer until then.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FacebookNativeAdManager.getInstance().showAd(adContainer);
                    }
                }, 1000L);
            }
        } else if (isFbNativeLoadFailed) {//fb——加载失败→加载admob,并显示
            AdmobMediumRectManager.getInstance().loadAd();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdmobMediumRectManager.getInstance().showAd(adContainer);
                }
            }, 1000L);
        } else if (isFbNativeLoadFailed) {
            AdmobMediumRectManager.getInstance().loadAd();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdmobMediumRectManager.getInstance().showAd(adContainer);
                }
            }, 1000L);
        } else if (isAdmobNativeLoadFailed && !FacebookNativeAdManager.getInstance().noFill) {
            FacebookNativeAdManager.getInstance().loadAd();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FacebookNativeAdManager.getInstance().showAd(adContainer);
                }
            }, 1000L);
        }
    }

    /**
     * Same order as the native slot but for banners, read from BannerAdManager's adLoaded,
     * hasFailed and hasNoFill flags.
     */
    public void showSecondaryAd(RelativeLayout adContainer) {
        boolean isAdmobBannerLoadFailed =
                AdmobBannerManager.getInstance().loadFailed;
        boolean isFbBannerLoadFailed = BannerAdManager.getInstance().hasFailed;
        boolean isAdmobBannerLoaded =
                AdmobBannerManager.getInstance().loaded;
        boolean isFbBannerLoaded = BannerAdManager.getInstance().adLoaded;

        // Facebook is checked first, so a loaded Facebook banner wins even when an AdMob banner is
        // also ready.
        if (isFbBannerLoaded) {//fb已加载→显示facebook
            BannerAdManager.getInstance().showAd(adContainer);
        } else if (isAdmobBannerLoaded) {//admob已加载→显示admob
            AdmobBannerManager.getInstance().showAd(adContainer);
        } else if (isAdmobBannerLoadFailed) {//admob-加载失败，fb有填充→加载fb并显示
            if (!BannerAdManager.getInstance().hasNoFill) {
                BannerAdManager.getInstance().loadAd();
                // One second after the request BannerAdManager.showAd runs; if its queue is still
                // empty it starts another load instead of drawing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BannerAdManager.getInstance().showAd(adContainer);
                    }
                }, 1000L);
            }
        } else if (isFbBannerLoadFailed) {//fb——加载失败→加载admob,并显示
            AdmobBannerManager.getInstance().loadAd();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdmobBannerManager.getInstance().showAd(adContainer);
                }
            }, 1000L);
        } else if (isFbBannerLoadFailed) {
            AdmobBannerManager.getInstance().loadAd();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdmobBannerManager.getInstance().showAd(adContainer);
                }
            }, 1000L);
        } else if (isAdmobBannerLoadFailed && !BannerAdManager.getInstance().hasNoFill) {
            BannerAdManager.getInstance().loadAd();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BannerAdManager.getInstance().showAd(adContainer);
                }
            }, 1000L);
        }
    }

    /**
     * Interstitial order is reversed from the other slots: a loaded AdMob interstitial comes
     * before a loaded Facebook one.
     */
    public void showNextAd() {

        boolean isAdmobLoadFailed =
                AdmobInterstitialManager.getInstance().loadFailed;
        boolean isFbLoadFailed = FacebookInterstitialManager.getInstance().loadFailed;
        boolean isAdmobLoaded =
                AdmobInterstitialManager.getInstance().loaded;
        boolean isFbLoaded = FacebookInterstitialManager.getInstance().loaded;

        if (isAdmobLoaded) {//admob已加载→显示admob
            AdmobInterstitialManager.getInstance().showAd();
        } else if (isFbLoaded) {//fb已加载→显示facebook
            FacebookInterstitialManager.getInstance().showAd();
        } else if (isAdmobLoadFailed) {//admob-加载失败，fb有填充→加载fb并显示
            // Facebook is tried only while it has not reported no fill; otherwise an AdMob failure
            // leaves this call with nothing to show.
            if (!FacebookInterstitialManager.getInstance().noFill) {
                FacebookInterstitialManager.getInstance().loadAd();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FacebookInterstitialManager.getInstance().showAd();
                    }
                }, 1000L);
            }
        } else if (isFbLoadFailed) {//fb——加载失败→加载admob,并显示
            AdmobInterstitialManager.getInstance().loadAd();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdmobInterstitialManager.getInstance().showAd();
                }
            }, 1000L);
        } else if (isFbLoadFailed) {
            AdmobInterstitialManager.getInstance().loadAd();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdmobInterstitialManager.getInstance().showAd();
                }
            }, 1000L);
        } else if (isAdmobLoadFailed && !FacebookInterstitialManager.getInstance().noFill){
            FacebookInterstitialManager.getInstance().loadAd();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FacebookInterstitialManager.getInstance().showAd();
                }
            }, 1000L);
        }
    }

    /**
     * Uses only AdMob: shows a loaded interstitial, else requests one and tries to show it 1000 ms
     * later.
     */
    public void showCachedAd() {

        boolean isAdmobLoaded =
                AdmobInterstitialManager.getInstance().loaded;

        if (isAdmobLoaded) {//admob已加载→直接显示
            AdmobInterstitialManager.getInstance().showAd();
        } else {
            AdmobInterstitialManager.getInstance().loadAd();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdmobInterstitialManager.getInstance().showAd();
                }
            }, 1000L);
        }

    }

    /**
     * Uses only the AdMob medium rectangle, with the same load-then-retry after 1000 ms when it is
     * not loaded.
     */
    public void showFallbackAd(RelativeLayout adContainer) {
        boolean isLoaded =
                AdmobMediumRectManager.getInstance().loaded;

        if(isLoaded){
            AdmobMediumRectManager.getInstance().showAd(adContainer);
        } else {
            AdmobMediumRectManager.getInstance().loadAd();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdmobMediumRectManager.getInstance().showAd(adContainer);
                }
            }, 1000L);
        }
    }
}
