/*
 * Connects the image and title views of a panel_item layout to PanelAdapter.ViewHolder fields by
 * id, and clears those fields again on unbind.
 */
package com.meltatec.easytouch.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltatec.easytouch.R;

public class PanelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PanelAdapter.ViewHolder target;

  public PanelAdapter$ViewHolder_ViewBinding(PanelAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view has another type.
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImage'", ImageView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemText'", TextView.class);
  }

  @Override public void unbind() {
    PanelAdapter.ViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
    target.itemText = null;
  }
}
