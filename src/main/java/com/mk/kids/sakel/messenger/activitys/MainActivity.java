/*
 * Home screen with two tabs, an app list and an about page, paged by a ViewPager, with a banner
 * ad. initViews runs AppInitializer first, builds both fragments and their titles, and then links
 * the pager adapter and TabLayout. Back requests an interstitial and opens an exit dialog 50 ms
 * later instead of closing the activity. onResume asks for the secondary ad on every return.
 */
package com.mk.kids.sakel.messenger.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.mk.kids.sakel.messenger.R;
import com.mk.kids.sakel.messenger.ads.display.AdDisplayManager;
import com.mk.kids.sakel.messenger.fragment.AboutFragment;
import com.mk.kids.sakel.messenger.fragment.AppListFragment;
import com.mk.kids.sakel.messenger.utils.AppInitializer;
import com.mk.kids.sakel.messenger.weight.ExitDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * fragments and titles are parallel lists: index 0 is the app list with "App", index 1 the
     * about page with "About", and the adapter reads both by the same position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RelativeLayout adContainer;

    private AppListFragment homeFragment;
    private AboutFragment aboutFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
    }

    private void initViews() {
        // Runs before any fragment or view is created.
        AppInitializer.init(this);
        homeFragment = new AppListFragment();
        aboutFragment = new AboutFragment();

        fragments.add(homeFragment);
        fragments.add(aboutFragment);

        titles.add("App");
        titles.add("About");

        adContainer = (RelativeLayout) findViewById(R.id.ad_contant);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tabs take their labels from getPageTitle, so titles must be filled before this call.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        AdDisplayManager.getInstance().showNextAd();
        // The dialog opens 50 ms after the interstitial request, on the thread that handles back
        // presses; the activity is left open for the dialog to decide.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new ExitDialog().show(getSupportFragmentManager(), "exit");
            }
        }, 50L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner priority and fallback are decided in AdDisplayManager.showSecondaryAd.
        AdDisplayManager.getInstance().showSecondaryAd(adContainer);
    }

    /**
     * Returns the fragments held in the outer list rather than creating new ones; the count
     * follows its size, 2 here.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }
}
