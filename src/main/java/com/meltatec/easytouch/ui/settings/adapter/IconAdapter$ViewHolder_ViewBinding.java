package com.meltatec.easytouch.ui.settings.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.meltatec.easytouch.R;

public class IconAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IconAdapter.ViewHolder holder;

  public IconAdapter$ViewHolder_ViewBinding(IconAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    holder.mIcThumb = b.a(view, R.id.icThumb, "field 'mIcThumb'", ImageView.class);
  }
}
