/*
 * Binds the views for IconSettingActivity. The constructor finds the toolbar and rvAction views in
 * source and writes them into the activity's fields. unbind nulls those fields again and can
 * succeed only once.
 */
package com.meltatec.easytouch.ui.settings;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltatec.easytouch.R;

public class IconSettingActivity_ViewBinding implements Unbinder {
  private IconSettingActivity target;

  public IconSettingActivity_ViewBinding(IconSettingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvIcon = Utils.findRequiredViewAsType(source, R.id.rvAction, "field 'mRvIcon'", RecyclerView.class);
  }

  @Override public void unbind() {
    IconSettingActivity target = this.target;
    // target was nulled by the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvIcon = null;
  }
}
