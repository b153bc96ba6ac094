/*
 * Scans running app processes, lists the ones that can be stopped along with the memory they use,
 * and passes the list to CleanActivity when the user taps clean. A ProcessScanTask reports the
 * start, each scanned process and the final list through BoostCallback. Progress adds the freeable
 * bytes into freedBytes, which both text views show. If a clean ended less than five minutes ago,
 * the scan is skipped and CleanDoneActivity opens instead. AppInfoAdapter reports changes in
 * selected size through onMemoryChanged.
 */
package com.meltatec.easytouch.ui.boost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.ui.base.BaseActivity;
import com.meltatec.easytouch.ui.base.BaseAdapter;
import com.meltatec.easytouch.ui.boost.adapter.AppInfoAdapter;
import com.meltatec.easytouch.ui.boost.model.AppInfo;
import com.meltatec.easytouch.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BoostActivity extends BaseActivity implements BoostCallback, AppInfoAdapter.MemoryChangeListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rvAppInfo)
    RecyclerView mRvAppInfo;
    @BindView(R.id.tvSelect)
    TextView mTvSelect;
    @BindView(R.id.tvMemory)
    TextView mTvMemory;
    @BindView(R.id.loadingView)
    View mLoadingView;

    /**
     * An AsyncTask can run only once, so each instance of this activity creates and starts its
     * own.
     */
    ProcessScanTask scanTask;
    BaseAdapter adapter;
    /**
     * The adapter holds this same list, so the clear and addAll in onScanComplete show up after
     * notifyDataSetChanged. It is an ArrayList so it can be put into the intent as a parcelable
     * list.
     */
    ArrayList<AppInfo> appInfos = new ArrayList<>();


    private MemorySize memorySize;

    /**
     * Running total of freeable bytes from progress reports, reset when a scan starts.
     */
    private long freedBytes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void setupViews() {
        setSupportActionBar(mToolbar);
        AppUtils.setBackClickListener(this, view -> finish());

        scanTask = new ProcessScanTask(this, this);

        adapter = new AppInfoAdapter(this, appInfos, this);

        mRvAppInfo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvAppInfo.setHasFixedSize(true);
        mRvAppInfo.setAdapter(adapter);

        // skip the scan if memory was cleaned within the last five minutes
        if (wasCleanedRecently()) {
            // openCleanDone finishes this activity, so no scan is started for it.
            openCleanDone();
        } else {
            startScan();
        }

    }


    private void startScan() {
        scanTask.execute();
    }

    private void openCleanDone() {
        Intent intent = new Intent(this, CleanDoneActivity.class);
        startActivity(intent);
        finish();
    }

    private boolean wasCleanedRecently() {
        PrefStore prefs = MvpApp.getInstance().getPrefStore();
        long prevCleanupTime = prefs.getLong("PREF_CLEAN_TIME", 0L);
        // With no stored time the default of 0 makes the elapsed time huge, so the scan runs. A
        // time stored 4 minutes ago gives 240000 ms, which is not over 300000, so the method
        // returns true.
        long durationMilli = System.currentTimeMillis() - prevCleanupTime;
        if (durationMilli > 300000L) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onScanStart(Context context) {
        // The reset ensures that only progress from this scan is totalled.
        freedBytes = 0;
        mLoadingView.setVisibility(View.VISIBLE);
        mRvAppInfo.setVisibility(View.GONE);
    }

    @Override
    public void onScanProgress(Context context, long current, long max, long freed) {
        freedBytes += freed;
        memorySize = SizeFormatter.formatSize(freedBytes);
        // The int cast drops the fractional part of the formatted value before the unit is
        // appended.
        mTvMemory.setText((int) memorySize.value + " " + memorySize.unit);
    }

    @Override
    public void onScanComplete(Context context, List<AppInfo> result) {
        mLoadingView.setVisibility(View.GONE);
        mRvAppInfo.setVisibility(View.VISIBLE);
        appInfos.clear();
        // The list is refilled in place instead of replaced, because the adapter reads this same
        // object.
        appInfos.addAll(result);
        adapter.notifyDataSetChanged();
        memorySize = SizeFormatter.formatSize(freedBytes);
        // The selection text starts from the scan's total freeable bytes; later changes arrive
        // through onMemoryChanged.
        mTvSelect.setText(getString(R.string.boost_select, (int) memorySize.value + " " + memorySize.unit));


    }

    @OnClick(R.id.tvClean)
    public void startClean() {
        Intent intent = new Intent(this, CleanActivity.class);
        // The whole list is sent; the kill task acts only on entries whose checked flag is set.
        intent.putParcelableArrayListExtra("INTENT_APP_LIST_KEY", appInfos);
        startActivity(intent);
        // This screen finishes, so going back from CleanActivity does not return to it.
        finish();
    }

    @Override
    public void onMemoryChanged(long size) {
        // The size comes from the adapter and is shown with the same truncated format as the scan
        // total.
        memorySize = SizeFormatter.formatSize(size);
        mTvSelect.setText(getString(R.string.boost_select, (int) memorySize.value + " " + memorySize.unit));
    }
}
