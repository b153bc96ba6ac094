/*
 * Assigns PanelView's recyclerView and panelLayout from the views with ids recycler_view and
 * top_view_keys_layout in the source view. unbind nulls both fields and drops the target, and a
 * second call to unbind throws IllegalStateException.
 */
package com.meltatec.easytouch.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltatec.easytouch.R;

public class PanelView_ViewBinding implements Unbinder {
  private PanelView target;

  public PanelView_ViewBinding(PanelView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.panelLayout = Utils.findRequiredViewAsType(source, R.id.top_view_keys_layout, "field 'panelLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PanelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any repeat call fails at the check
    // above.
    this.target = null;

    target.recyclerView = null;
    target.panelLayout = null;
  }
}
