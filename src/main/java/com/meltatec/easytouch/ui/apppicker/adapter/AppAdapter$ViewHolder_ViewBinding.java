/*
 * Fills a grid cell holder's icon and title fields from the item_img and item_title views of its
 * layout, and nulls them on unbind. ButterKnife.bind in the holder's constructor triggers this
 * binding. A missing or wrongly typed view throws during binding instead of leaving a null field.
 */
package com.meltatec.easytouch.ui.apppicker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltatec.easytouch.R;

public class AppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppAdapter.ViewHolder target;

  public AppAdapter$ViewHolder_ViewBinding(AppAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImage'", ImageView.class);
    target.itemText = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemText'", TextView.class);
  }

  @Override
  public void unbind() {
    AppAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
    target.itemText = null;
  }
}
