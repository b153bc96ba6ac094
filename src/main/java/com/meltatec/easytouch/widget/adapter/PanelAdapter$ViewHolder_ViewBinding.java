package com.meltatec.easytouch.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.meltatec.easytouch.R;

/**
 * Assigns the holder's image and title views from the item layout by id, for ButterKnife.bind.
 */
public class PanelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PanelAdapter.ViewHolder target;

  public PanelAdapter$ViewHolder_ViewBinding(PanelAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemImage = b.a(source, R.id.item_img, "field 'itemImage'", ImageView.class);
    target.itemText = b.a(source, R.id.item_title, "field 'itemText'", TextView.class);
  }

}
