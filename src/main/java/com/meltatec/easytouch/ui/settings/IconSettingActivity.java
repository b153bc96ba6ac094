/*
 * Lists the icons from TouchIconRegistry in a four-column grid and lets the user pick one. A tap
 * stores the chosen id in PrefStore under "PREF_TOUCH_ICON" and then passes it to the app-wide
 * SettingChangeListener. All three fields are filled from singletons when the activity is
 * constructed, before onCreate runs.
 */
package com.meltatec.easytouch.ui.settings;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.panel.TouchIconRegistry;
import com.meltatec.easytouch.ui.base.BaseActivity;
import com.meltatec.easytouch.ui.base.BaseAdapter;
import com.meltatec.easytouch.ui.settings.adapter.IconAdapter;
import com.meltatec.easytouch.util.AppUtils;

import java.util.List;

public class IconSettingActivity extends BaseActivity
    implements BaseAdapter.OnItemClickListener {

  @BindView(R.id.toolbar) Toolbar mToolbar;

  @BindView(R.id.rvAction) RecyclerView mRvIcon;

  private List<Integer> iconIds = TouchIconRegistry.getInstance().getIcons();
  private PrefStore prefs = MvpApp.getInstance().getPrefStore();

  /**
   * This can be null. onItemClick checks for that, so the choice is still saved when no listener
   * is registered.
   */
  private SettingChangeListener iconListener =  MvpApp.getInstance().getSettingChangeListener();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_icon_setting);
    // Binding has to come before setupViews, because setupViews uses mToolbar and mRvIcon straight
    // away.
    ButterKnife.bind(this);
    setupViews();
  }

  @Override protected void setupViews() {
    setupToolbar(mToolbar);
    AppUtils.setBackClickListener(this, new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    // Four columns filled row by row. For example, 10 icons give three rows of 4, 4 and 2.
    mRvIcon.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
    BaseAdapter adapter = new IconAdapter(this, iconIds);
    adapter.setOnItemClickListener(this);
    mRvIcon.setAdapter(adapter);
  }

  @Override public void onItemClick(BaseAdapter adapter, Object item, int position) {
    // The cast expects the adapter to pass back the Integer ids it was built from. Any other type
    // throws ClassCastException.
    Integer iconId = (Integer) item;
    prefs.putInt("PREF_TOUCH_ICON", iconId.intValue());
    if(iconListener != null) iconListener.onIconChanged(iconId);
  }
}
