/*
 * Connects ActionAdapter.ViewHolder's icon and name fields to the icAction and tvActionName views
 * of a row and clears them on unbind. The lookup throws if either view is missing or has another
 * type.
 */
package com.meltatec.easytouch.ui.settings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltatec.easytouch.R;

public class ActionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActionAdapter.ViewHolder holder;

  public ActionAdapter$ViewHolder_ViewBinding(ActionAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    holder.mActionIcon = Utils.findRequiredViewAsType(view, R.id.icAction, "field 'mActionIcon'", ImageView.class);
    holder.mActionName = Utils.findRequiredViewAsType(view, R.id.tvActionName, "field 'mActionName'", TextView.class);
  }

  @Override public void unbind() {
    ActionAdapter.ViewHolder holder = this.holder;
    // A second unbind finds holder already null and throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mActionIcon = null;
    holder.mActionName = null;
  }
}
