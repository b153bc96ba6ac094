/*
 * Routes taps on the clean_up_tv_done view to CleanDoneActivity.onDone and detaches that listener
 * on unbind; no fields are bound. Binding throws if the layout lacks the view. A second unbind
 * throws because the target is cleared on the first.
 */
package com.meltatec.easytouch.ui.boost;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltatec.easytouch.R;

public class CleanDoneActivity_ViewBinding implements Unbinder {
    private CleanDoneActivity target;

    private View doneButtonView;

    public CleanDoneActivity_ViewBinding(final CleanDoneActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.clean_up_tv_done, "method 'onDone'");
        doneButtonView = view;
        // The debouncing listener ignores a quick second tap, so onDone runs once for it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDone();
            }
        });
    }

    @Override
    public void unbind() {
        CleanDoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Clearing the listener stops the view from referencing the activity after unbind.
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
    }
}
