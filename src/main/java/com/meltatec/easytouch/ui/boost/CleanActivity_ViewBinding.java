/*
 * Connects CleanActivity's rocket image, done icon, done container and description text to their
 * views, and sends taps on clean_up_tv_done to onCleanDone. The lookups throw during binding if a
 * view is missing or has another type. Unbind clears each field and the click listener, and
 * calling it twice throws.
 */
package com.meltatec.easytouch.ui.boost;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltatec.easytouch.R;

public class CleanActivity_ViewBinding implements Unbinder {
    private CleanActivity target;

    /**
     * The done button is not an activity field, so it is kept here for unbind to detach its
     * listener.
     */
    private View doneButtonView;

    public CleanActivity_ViewBinding(final CleanActivity target, View source) {
        this.target = target;

        View view;
        target.rocket = Utils.findRequiredViewAsType(source, R.id.rocket, "field 'rocket'", ImageView.class);
        target.cleanDoneImg = Utils.findRequiredViewAsType(source, R.id.clean_done_iv_done, "field 'cleanDoneImg'", ImageView.class);
        target.viewCleanDone = Utils.findRequiredView(source, R.id.clean_up_done_container, "field 'viewCleanDone'");
        target.tvCleanDesc = Utils.findRequiredViewAsType(source, R.id.tvCleanDesc, "field 'tvCleanDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.clean_up_tv_done, "method 'onCleanDone'");
        doneButtonView = view;
        // ButterKnife's debouncing listener ignores a tap that comes before the previous one is
        // handled, so the clean time is written and finish is called once per double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCleanDone();
            }
        });
    }

    @Override
    public void unbind() {
        CleanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rocket = null;
        target.cleanDoneImg = null;
        target.viewCleanDone = null;
        target.tvCleanDesc = null;

        // Detaching the listener stops the button from referencing the activity after unbind.
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
    }
}
