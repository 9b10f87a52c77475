/*
 * Sets up the application process: it records itself as the shared instance and context,
 * configures Umeng analytics, initialises WeightManager, builds the Google Analytics tracker,
 * starts ad loading through AdDisplayManager and saves the start time. The ad managers read the
 * static appContext in their constructors, so onCreate must have run before any of them is built.
 */
package com.mk.kids.sakel.messenger;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mk.kids.sakel.messenger.ads.display.AdDisplayManager;
import com.mk.kids.sakel.messenger.util.AnalyticsConfig;
import com.mk.kids.sakel.messenger.weight.WeightManager;
import com.umeng.analytics.MobclickAgent;

public class MyApp extends MultiDexApplication {

    private static Tracker tracker;
    public static Context appContext;
    private static MyApp instance = null;

    /**
     * After onCreate this returns the running application; called earlier, it constructs a
     * separate MyApp that is not the running one.
     */
    public static MyApp getInstance() {
        if (instance == null) {
            instance = new MyApp();
        }
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        appContext = this;

        initUmeng(appContext);

        WeightManager.getInstance().init(getApplicationContext());

        getTracker(appContext);

        AdDisplayManager.getInstance().loadAllAds();


        // Saves the current time in milliseconds to a private preferences file on every process
        // start, replacing the previous value; apply writes it in the background.
        SharedPreferences sp = getSharedPreferences("warm_wifi_contrul", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("warm_wifi_one_times", System.currentTimeMillis());
        edit.apply();
    }

    /**
     * Creates the tracker only once, under the class lock; later calls ignore ctx and return the
     * same tracker.
     */
    public synchronized static Tracker getTracker(Context ctx) {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(ctx);
            // 1800 seconds, so stored hits are sent every 30 minutes.
            analytics.setLocalDispatchPeriod(1800);
            tracker = analytics.newTracker(AnalyticsConfig.getInstance().trackingId);
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
            tracker.enableExceptionReporting(true);
        }
        return tracker;
    }

    public static void initUmeng(Context context) {
        try {
            MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
            MobclickAgent.setDebugMode(false);
            MobclickAgent.enableEncrypt(true);
            MobclickAgent.openActivityDurationTrack(false);
        } catch (Exception e) {
            // Setup errors are only printed, so onCreate carries on.
            e.printStackTrace();
        }
    }
}
