package com.meltatec.easytouch.ui.settings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.meltatec.easytouch.R;

public class ActionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActionAdapter.ViewHolder holder;

  public ActionAdapter$ViewHolder_ViewBinding(ActionAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    holder.mActionIcon = b.a(view, R.id.icAction, "field 'mActionIcon'", ImageView.class);
    holder.mActionName = b.a(view, R.id.tvActionName, "field 'mActionName'", TextView.class);
  }
}
