/*
 * Binds the views for LayoutSettingActivity. The constructor finds the toolbar, the panel
 * ViewPager and the page title TextView in source and assigns them to the activity's fields.
 * unbind nulls all three fields and detaches the target.
 */
package com.meltatec.easytouch.ui.settings;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltatec.easytouch.R;

public class LayoutSettingActivity_ViewBinding implements Unbinder {
  private LayoutSettingActivity target;

  public LayoutSettingActivity_ViewBinding(LayoutSettingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPanelViewPager = Utils.findRequiredViewAsType(source, R.id.panelViewPager, "field 'mPanelViewPager'", ViewPager.class);
    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'mPageTitle'", TextView.class);
  }

  @Override public void unbind() {
    LayoutSettingActivity target = this.target;
    // A repeated unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPanelViewPager = null;
    target.mPageTitle = null;
  }
}
