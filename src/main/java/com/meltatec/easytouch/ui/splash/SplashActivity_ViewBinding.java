/*
 * Wires the three annotated view fields of SplashActivity: the constructor looks up each id under
 * source and assigns it, and unbind clears the fields.
 */
package com.meltatec.easytouch.ui.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.meltatec.easytouch.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is absent or the view has a different
    // type.
    target.mAdViewContainer = Utils.findRequiredViewAsType(source, R.id.layout_ad_container, "field 'mAdViewContainer'", ViewGroup.class);
    target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'mTvTimer'", Button.class);
    target.mShimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerLayout'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) {
      return;
    }
    // Cleared before the fields, so a second call to unbind returns at the null check.
    this.target = null;

    target.mAdViewContainer = null;
    target.mTvTimer = null;
    target.mShimmerLayout = null;
  }
}
