/*
 * Connects AppPickerActivity's recyclerView field to the R.id.recycler_view view when ButterKnife
 * binds the activity, and clears it again on unbind. The lookup throws if the view is missing or
 * is not a RecyclerView.
 */
package com.meltatec.easytouch.ui.apppicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltatec.easytouch.R;

public class AppPickerActivity_ViewBinding implements Unbinder {
    private AppPickerActivity target;

    public AppPickerActivity_ViewBinding(AppPickerActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AppPickerActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
