/*
 * Full-screen activity that shows the current time, an install or uninstall message picked by the
 * integer "state" intent extra, and a medium-rectangle ad. onCreate inflates the layout and then
 * runs initViews, which reads the extra before updateState so the title and image match it, and
 * logs an entry event with the country id. onResume asks AdDisplayManager for the fallback ad on
 * every return to the screen. Back and the close button both replace this screen with
 * SplashActivity and then request an interstitial.
 */
package com.mk.kids.sakel.messenger.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mk.kids.sakel.messenger.R;
import com.mk.kids.sakel.messenger.ads.display.AdDisplayManager;
import com.mk.kids.sakel.messenger.util.CountryUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class AppActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Value of the "state" extra: 1 selects the install text and image, 2 the uninstall ones, and
     * any other value, including the default 0, keeps what the layout shows.
     */
    private int state;

    private TextView timeView;
    private TextView appTitle;
    private ImageView imageView;
    private ImageView closeButton;
    private RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        initViews();
    }

    private void initViews() {

        // getStatusColor gives a color resource id, which getColor turns into the packed ARGB
        // value that setStatusBar expects.
        setStatusBar(getResources().getColor(getStatusColor()));

        if (getIntent() != null) {
            state = getIntent().getIntExtra("state", 0);
        }

        // Formatted once as 24-hour hours and minutes, e.g. 14:05; nothing refreshes the view
        // later.
        String time = new SimpleDateFormat("HH:mm").format(System.currentTimeMillis());//当前时间

        timeView = (TextView) findViewById(R.id.text_time);
        imageView = (ImageView) findViewById(R.id.image);
        closeButton = (ImageView) findViewById(R.id.close);
        appTitle = (TextView) findViewById(R.id.text_app);
        adContainer = (RelativeLayout) findViewById(R.id.ad_contant);

        closeButton.setOnClickListener(this);

        timeView.setText(time + "");

        updateState(state);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("countryId", CountryUtils.getCountryId(this));
        // The event name is built from the runtime class, so this class logs
        // "enter_AppActivity_activity_count" and a subclass would log under its own name.
        MobclickAgent.onEvent(this, "enter_" + getClass().getSimpleName() + "_activity_count", map);
    }

    private void updateState(int state) {
        switch (state) {
            case 1:
                appTitle.setText(getResources().getText(R.string.app_install));
                imageView.setImageResource(R.mipmap.app_install);
                break;
            case 2:
                appTitle.setText(getResources().getText(R.string.app_uninstall));
                imageView.setImageResource(R.mipmap.app_unstall);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // showFallbackAd shows a loaded ad at once, or starts a load and tries to show one second
        // later.
        AdDisplayManager.getInstance().showFallbackAd(adContainer);
    }

    /**
     * 设置状态栏颜色
     *
     * @param statusColor
     */
    private void setStatusBar(int statusColor) {
        // A color of 0 is treated as "no color" and leaves the status bar as it is.
        if (statusColor == 0) {
            return;
        }
        // setStatusBarColor exists only from API 21; the translucent flag is cleared and
        // system-bar drawing enabled so the window paints the color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
        }
    }

    public int getStatusColor() {
        return R.color.state_color;
    }

    @Override
    public void onBackPressed() {
        // Back does not return to an earlier screen: SplashActivity is started and this one
        // finished before the interstitial is requested.
        openSplash();
        showAd();
    }

    @Override
    public void onClick(View v) {
        openSplash();
        showAd();
    }

    public void showAd() {
        AdDisplayManager.getInstance().showCachedAd();
    }

    private void openSplash(){
        startActivity(new Intent(this,SplashActivity.class));
        // Finishing removes this screen from the back stack, so leaving the splash does not return
        // here.
        finish();
    }
}
