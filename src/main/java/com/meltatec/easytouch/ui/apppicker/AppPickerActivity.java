/*
 * Shows every launcher activity in a four-column grid so the user can pick an app for one favorite
 * slot, then saves the choice and brings the favorite panel back. The slot comes from the
 * "AppItem" intent extra, and without it the screen closes at once. Overlays are hidden while the
 * grid is shown. Both a pick and the back key end by showing the favorite panel again.
 */
package com.meltatec.easytouch.ui.apppicker;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.panel.PanelManager;
import com.meltatec.easytouch.ui.apppicker.adapter.AppAdapter;
import com.meltatec.easytouch.ui.base.BaseActivity;
import com.meltatec.easytouch.ui.base.BaseAdapter;
import com.meltatec.easytouch.util.LauncherActivities;
import com.meltatec.easytouch.widget.OverlayController;

import java.util.List;

public class AppPickerActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PackageManager packageManager;
    /**
     * Taken from the MvpApp singleton when the activity object is built, before onCreate runs.
     */
    private PrefStore prefs = MvpApp.getInstance().getPrefStore();
    private int slotIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apppicker);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void setupViews() {
        // -1 marks a missing extra, so a caller that explicitly passes -1 is treated the same way.
        slotIndex = getIntent().getIntExtra("AppItem", -1);
        if (slotIndex == -1){
            finish();
            // The return stops setup from loading the app list for an activity that is already
            // finishing.
            return;
        } else {
            OverlayController.getInstance().hideAll();
        }
        packageManager = getPackageManager();
        List<ResolveInfo> resolveInfos = LauncherActivities.getLauncherActivities(packageManager);
        AppAdapter adapter = new AppAdapter(this, resolveInfos, packageManager);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseAdapter adapter, Object data, int index) {
        ResolveInfo info = (ResolveInfo) data;
        // Stored as "package:activityClass", e.g. "pkg" and "pkg.Main" give "pkg:pkg.Main", under
        // a key that ends with the slot number, so slot 2 writes "favor_item_data2".
        String componentName = info.activityInfo.packageName + ":" + info.activityInfo.name;
        prefs.putString("favor_item_data" + slotIndex, componentName);
        // The panel is reloaded after the write so that it reads the value just stored.
        PanelManager.getInstance().loadFavorItems();
        finish();
        // finish only schedules the activity's end, so this call still runs and restores the panel
        // that setupViews hid.
        OverlayController.getInstance().showFavoritePanel();
    }

    @Override
    public void onBackPressed() {
        // Leaving with the back key also restores the panel, so it is never left hidden when no
        // app is picked.
        super.onBackPressed();
        OverlayController.getInstance().showFavoritePanel();
    }
}
