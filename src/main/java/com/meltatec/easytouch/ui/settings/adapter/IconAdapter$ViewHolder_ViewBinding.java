/*
 * Connects IconAdapter.ViewHolder's mIcThumb field to the icThumb view of a row, throwing if it is
 * missing or not an ImageView, and clears it on unbind; a second unbind throws.
 */
package com.meltatec.easytouch.ui.settings.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltatec.easytouch.R;

public class IconAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IconAdapter.ViewHolder holder;

  public IconAdapter$ViewHolder_ViewBinding(IconAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    holder.mIcThumb = Utils.findRequiredViewAsType(view, R.id.icThumb, "field 'mIcThumb'", ImageView.class);
  }

  @Override public void unbind() {
    IconAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mIcThumb = null;
  }
}
