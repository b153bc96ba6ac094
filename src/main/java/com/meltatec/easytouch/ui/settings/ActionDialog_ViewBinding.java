/*
 * Links ActionDialog's RecyclerView field to the view with id rvAction and clears it again in
 * unbind. findRequiredViewAsType throws if the view is missing or has another type.
 */
package com.meltatec.easytouch.ui.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltatec.easytouch.R;

public class ActionDialog_ViewBinding implements Unbinder {
    private ActionDialog target;

    public ActionDialog_ViewBinding(ActionDialog target, View source) {
        this.target = target;

        target.mRvAction = Utils.findRequiredViewAsType(source, R.id.rvAction, "field 'mRvAction'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ActionDialog target = this.target;
        // After the first unbind the target is null, so later calls return here and do nothing.
        if (target == null) {
            return;
        }
        this.target = null;

        target.mRvAction = null;
    }

}
