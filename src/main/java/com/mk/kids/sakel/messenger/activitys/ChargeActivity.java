/*
 * Full-screen charging notice whose text is picked by the integer "state" intent extra, shown with
 * a medium-rectangle ad. onCreate inflates the layout and calls initViews, which reads the extra,
 * fills the text through updateStatus and logs an entry event with the country id. onResume asks
 * AdDisplayManager for the fallback ad on every return. Back and the close button both replace
 * this screen with SplashActivity and then request an interstitial.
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

import java.util.HashMap;

public class ChargeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Value of the "state" extra: 1 charging, 2 uncharging, 3 full charge, 4 low charge; anything
     * else, including the default 0, shows the generic charge text.
     */
    private int state;

    private TextView statusText;
    private ImageView closeButton;
    private RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        initViews();
    }

    private void initViews() {

        // getResources().getColor resolves the resource id from getStatusColor into an ARGB value.
        setStatusBar(getResources().getColor(getStatusColor()));

        if (getIntent() != null) {
            state = getIntent().getIntExtra("state", 0);
        }

        statusText = (TextView) findViewById(R.id.text_charge);
        closeButton = (ImageView) findViewById(R.id.close);
        adContainer = (RelativeLayout) findViewById(R.id.ad_contant);

        closeButton.setOnClickListener(this);

        updateStatus(state);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("countryId", CountryUtils.getCountryId(this));
        // Event name follows the runtime class name, here "enter_ChargeActivity_activity_count".
        MobclickAgent.onEvent(this, "enter_" + getClass().getSimpleName() + "_activity_count", map);
    }

    /**
     * Unlike the install screen, the default branch sets a text too, so an unknown value such as 7
     * still shows R.string.charge.
     */
    private void updateStatus(int status) {
        switch (status) {
            case 1:
                statusText.setText(getResources().getText(R.string.charging));
                break;
            case 2:
                statusText.setText(getResources().getText(R.string.uncharging));
                break;
            case 3:
                statusText.setText(getResources().getText(R.string.fullcharge));
                break;
            case 4:
                statusText.setText(getResources().getText(R.string.lowercharge));
                break;
            default:
                statusText.setText(getResources().getText(R.string.charge));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fallback ad is shown if loaded, otherwise loaded and shown after one second.
        AdDisplayManager.getInstance().showFallbackAd(adContainer);
    }

    /**
     * 设置状态栏颜色
     *
     * @param statusColor
     */
    private void setStatusBar(int statusColor) {
        // A color of 0 skips all window changes.
        if (statusColor == 0) {
            return;
        }
        // Below API 21 the status bar keeps its default look.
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
        // The splash is started and this screen finished before the interstitial is requested, so
        // back never returns to a previous activity.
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
        // Finishing keeps this screen out of the back stack.
        finish();
    }
}
