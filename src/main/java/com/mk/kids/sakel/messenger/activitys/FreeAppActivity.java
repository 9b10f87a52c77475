/*
 * Lists apps in a grid with an icon and name per cell, with a banner ad below it. setupViews hands
 * the same appList object first to AppListUtils.loadAppList and then to AppAdapter, so the grid
 * draws whatever that list holds. A tap requests an interstitial and opens NetActivity with the
 * tapped item's "url" extra. onResume asks for the secondary ad each time the screen returns, and
 * the up arrow finishes the activity.
 */
package com.mk.kids.sakel.messenger.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mk.kids.sakel.messenger.R;
import com.mk.kids.sakel.messenger.ads.display.AdDisplayManager;
import com.mk.kids.sakel.messenger.data.model.AppItem;
import com.mk.kids.sakel.messenger.utils.AppListUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费App列表
 */
public class FreeAppActivity extends BaseActivity {

    private GridView gridView;
    private RelativeLayout adContainer;
    /**
     * Shared by the loader, the adapter and the click listener; a grid position is an index into
     * this list.
     */
    private List<AppItem> appList = new ArrayList<>();//app列表数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeapp);
        setupViews();
    }

    private void setupViews() {

        // The up arrow is shown only when the theme supplies an action bar; its tap arrives in
        // onOptionsItemSelected as android.R.id.home.
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        gridView = (GridView) findViewById(R.id.gv_feeeapp);
        adContainer = (RelativeLayout) findViewById(R.id.ad_contant);
        // Filled before the adapter is created; the adapter keeps a reference to this list, not a
        // copy.
        AppListUtils.loadAppList(appList,this);
        setTitle("Free App");

        AppAdapter adapter = new AppAdapter(this, appList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The interstitial request and the start of NetActivity happen in the same tap;
                // the ad may appear over or before the new screen.
                AdDisplayManager.getInstance().showNextAd();
                Intent intent = new Intent(FreeAppActivity.this, NetActivity.class);
                // position matches the index in appList because the adapter reads the same list in
                // order.
                intent.putExtra("url", appList.get(position).getUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdDisplayManager.getInstance().showSecondaryAd(adContainer);
    }

    /**
     * Adapter over a list of AppItem; getItemId returns the position, so ids change if the list
     * order changes.
     */
    class AppAdapter extends BaseAdapter {
        private final Context context;
        private final List<AppItem> items;

        public AppAdapter(Context context, List<AppItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell already holds its ViewHolder in its tag, so lookups run only when a
            // new cell is inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_freeapp, null);

                holder.logo = (ImageView) convertView.findViewById(R.id.logo);
                holder.appName = (TextView) convertView.findViewById(R.id.app_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The icon is loaded for every bind, including recycled cells, so a reused cell shows
            // the placeholder until the new image arrives.
            Picasso.with(context)
                    .load(items.get(position).getIconUrl())
                    .placeholder(R.mipmap.default_img)
                    .into(holder.logo);

            holder.appName.setText(items.get(position).getName());

            return convertView;
        }

        class ViewHolder {
            private ImageView logo;
            private TextView appName;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity; the item is still passed to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
