/*
 * Looks up the four views of one market row and stores them in the holder's public fields, and
 * unbind clears them again. Each lookup names its field in the error, so a row layout that lacks
 * one of these ids fails when the holder is built rather than on first use.
 */
package com.meltatec.easytouch.ui.more_app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltatec.easytouch.R;

public class MarketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MarketAdapter.ViewHolder target;

  public MarketAdapter$ViewHolder_ViewBinding(MarketAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.imgAppIcon, "field 'mAppIcon'", ImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'mAppName'", TextView.class);
    target.mAppDesc = Utils.findRequiredViewAsType(source, R.id.txtAppDesc, "field 'mAppDesc'", TextView.class);
    target.mBtnInstall = Utils.findRequiredViewAsType(source, R.id.btnInstall, "field 'mBtnInstall'", Button.class);
  }

  @Override
  public void unbind() {
    MarketAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind throws at the check above instead of running
    // again.
    this.target = null;

    target.mAppIcon = null;
    target.mAppName = null;
    target.mAppDesc = null;
    target.mBtnInstall = null;
  }
}
