/*
 * Fills the three view fields of MarketActivity from its layout and clears them again.
 * findRequiredViewAsType fails with an error naming the field if an id is missing or has the wrong
 * view type.
 */
package com.meltatec.easytouch.ui.more_app;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltatec.easytouch.R;

public class MarketActivity_ViewBinding implements Unbinder {
  private MarketActivity target;

  public MarketActivity_ViewBinding(MarketActivity target, View source) {
    this.target = target;

    target.mRvMarket = Utils.findRequiredViewAsType(source, R.id.rvMarket, "field 'mRvMarket'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAdContainerLayout = Utils.findRequiredViewAsType(source, R.id.layout_ad_container, "field 'mAdContainerLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MarketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared makes a second unbind call throw instead of
    // clearing them twice.
    this.target = null;

    target.mRvMarket = null;
    target.mToolbar = null;
    target.mAdContainerLayout = null;
  }
}
