/*
 * Shows every panel item in a four-column grid and runs an item when it is tapped. setupViews
 * keeps each id from 0 to 1001 for which PanelItem.create returns an item. A tap runs the item
 * only when the permissions it lists are held; otherwise it opens PermissionActivity with those
 * permissions and their explanation. A long tap runs the item's long-click action, and onResume
 * refreshes the adapter that onCreate built.
 */
package com.meltatec.easytouch.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.easytouch.R;
import com.meltatec.easytouch.core.permission.PermissionChecker;
import com.meltatec.easytouch.model.PanelItem;
import com.meltatec.easytouch.ui.base.BaseActivity;
import com.meltatec.easytouch.ui.base.BaseAdapter;
import com.meltatec.easytouch.ui.dummy.PermissionActivity;
import com.meltatec.easytouch.util.Logger;
import com.meltatec.easytouch.widget.adapter.PanelAdapter;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity implements
        BaseAdapter.OnItemClickListener,
        BaseAdapter.OnItemLongClickListener {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    PanelAdapter adapter;
    List<PanelItem> panelItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Binding has to come before setupViews, because setupViews uses recyclerView.
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void setupViews() {
        // Clearing first means a second call to setupViews rebuilds the list instead of adding
        // every item twice.
        panelItems.clear();
        // Collect every panel item that exists for the ids 0 to 1001
        for (int i = 0; i <= 1001; i++){
            final PanelItem panelItem = PanelItem.create(i);
            if (panelItem != null) panelItems.add(panelItem);
        }
        adapter = new PanelAdapter(this, panelItems, false);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseAdapter baseAdapter, Object item, int position) {
        PanelItem panelItem = (PanelItem) item;
        Logger.logInfo("OnPanelItemClick " + panelItem.toString());

        // An item whose getPermissions() is null needs no permission, so it counts as granted.
        boolean isGranted = true;

        if (panelItem.getPermissions() != null){
            isGranted = PermissionChecker.hasPermissions(panelItem.getPermissions());
        }

        if (isGranted) {
            // updateState runs before performClick.
            panelItem.updateState();
            panelItem.performClick();
        }
        else {
            Intent intent = new Intent(this, PermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("intent_key_permissions", panelItem.getPermissions());
            intent.putExtra("intent_key_permission_explain", panelItem.getPermissionExplanation());
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(BaseAdapter baseAdapter, Object item, int position) {
        PanelItem panelItem = (PanelItem) item;
        panelItem.performLongClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is built in setupViews during onCreate, so it is set by the time onResume
        // runs.
        adapter.refresh();
    }
}
