/*
 * Shows a fixed list of apps in a vertical list with an ad below it, and opens a store page when
 * an entry's install button is tapped. onCreate inflates the layout, binds the views through
 * ButterKnife, builds the list and only then loads the ad, so both steps can use the bound fields.
 * The adapter reports each click back to this activity, which turns the chosen entry's package
 * name into a market link.
 */
package com.meltatec.easytouch.ui.more_app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.easytouch.R;
import com.meltatec.easytouch.external.video.AdLoader;
import com.meltatec.easytouch.ui.base.BaseActivity;
import com.meltatec.easytouch.ui.base.BaseAdapter;
import com.meltatec.easytouch.ui.more_app.adapter.MarketAdapter;
import com.meltatec.easytouch.ui.more_app.model.MoreApp;
import com.meltatec.easytouch.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MarketActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    private AdLoader adLoader;

    /**
     * Each entry pairs name, icon and description resources with the package name used in the
     * store link, and the array order is the order shown in the list.
     */
    private MoreApp[] defaultApps = {
            new MoreApp(R.string.more_app_name_gif, R.drawable.ic_gif, R.string.more_app_desc_gif, "com.gifmaker.gifeditor"),
            new MoreApp(R.string.more_app_name_video, R.drawable.ic_video, R.string.more_app_desc_video, "com.videoeditor.moviemaker"),
            new MoreApp(R.string.more_app_name_fotome, R.drawable.ic_fotome, R.string.more_app_desc_fotome, "com.example.photoshow"),
    };

    @BindView(R.id.rvMarket)
    RecyclerView mRvMarket;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_ad_container)
    ViewGroup mAdContainerLayout;

    private List<MoreApp> appList = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        // Must run before setupViews and loadAd, because they read the bound toolbar, list and ad
        // container, which are still null until bind fills them.
        ButterKnife.bind(this);
        setupViews();
        loadAd();
    }

    private void loadAd() {
        adLoader = new AdLoader(this, mAdContainerLayout, "YOUR_FB_PLACEMENT_ID",
                R.layout.ad_facebook_native_template, "YOUR_ADMOB_AD_UNIT_ID");
        adLoader.load(2, null);
    }

    @Override
    protected void setupViews() {
        setSupportActionBar(mToolbar);

        AppUtils.setBackClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The array is copied into the list that the adapter keeps by reference, so calling
        // setupViews a second time would append the three entries again.
        appList.addAll(Arrays.asList(defaultApps));

        adapter = new MarketAdapter(this, appList);
        adapter.setOnItemClickListener(this);
        mRvMarket.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvMarket.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseAdapter baseAdapter, Object item, int position) {
        // The adapter passes the MoreApp at the clicked row, so this cast holds for entries that
        // come from MarketAdapter.
        MoreApp app = (MoreApp) item;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + app.getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
            // no store app is installed to open the page
        }
    }
}
