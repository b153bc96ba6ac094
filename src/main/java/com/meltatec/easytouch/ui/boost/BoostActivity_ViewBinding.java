/*
 * Connects BoostActivity's toolbar, list, two text views and loading view to their layout views,
 * and routes taps on the tvClean view to startClean. Each lookup requires its view to exist with
 * the expected type, so a layout without one throws during binding. Unbind nulls every field and
 * detaches the click listener; a second unbind throws.
 */
package com.meltatec.easytouch.ui.boost;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltatec.easytouch.R;

public class BoostActivity_ViewBinding implements Unbinder {
    private BoostActivity target;

    /**
     * The clean button is not a field on the activity, so it is kept here for unbind to detach its
     * listener.
     */
    private View cleanButtonView;

    public BoostActivity_ViewBinding(final BoostActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRvAppInfo = Utils.findRequiredViewAsType(source, R.id.rvAppInfo, "field 'mRvAppInfo'", RecyclerView.class);
        target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tvSelect, "field 'mTvSelect'", TextView.class);
        target.mTvMemory = Utils.findRequiredViewAsType(source, R.id.tvMemory, "field 'mTvMemory'", TextView.class);
        target.mLoadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
        // The description string names the bound method; it appears in the exception if the view
        // is missing.
        view = Utils.findRequiredView(source, R.id.tvClean, "method 'startClean'");
        cleanButtonView = view;
        // ButterKnife's debouncing listener ignores a second tap that arrives before the first is
        // handled, so a quick double tap calls startClean once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startClean();
            }
        });
    }

    @Override
    public void unbind() {
        BoostActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRvAppInfo = null;
        target.mTvSelect = null;
        target.mTvMemory = null;
        target.mLoadingView = null;

        // Removing the listener stops the view from holding a reference to the activity after
        // unbind.
        cleanButtonView.setOnClickListener(null);
        cleanButtonView = null;
    }
}
