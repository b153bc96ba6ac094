/*
 * Connects DisplaySettingActivity's fields to views in the source view and sends clicks on the
 * three speed radio buttons to onAnimationSpeedChanged. Each radio button is found once and kept
 * in two places: the activity's field and a private field here. Each gets a
 * DebouncingOnClickListener that casts the clicked view to RadioButton before calling the
 * activity. unbind clears the activity's fields first, then removes the three click listeners
 * through the private references, so the views no longer hold the activity.
 */
package com.meltatec.easytouch.ui.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltatec.easytouch.R;

public class DisplaySettingActivity_ViewBinding implements Unbinder {
    private DisplaySettingActivity target;

    /**
     * These references let unbind detach the click listeners after the activity's own fields have
     * been cleared.
     */
    private View viewRdoSlow;

    private View viewRdoNormal;

    private View viewRdoFast;

    public DisplaySettingActivity_ViewBinding(final DisplaySettingActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSbSize = Utils.findRequiredViewAsType(source, R.id.sbSize, "field 'mSbSize'", SeekBar.class);
        target.mSbAlpha = Utils.findRequiredViewAsType(source, R.id.sbAlpha, "field 'mSbAlpha'", SeekBar.class);
        // Found as a plain View and then cast, so the same view serves as the field and as the
        // click source. The description string names both, for the error message if the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.rdoSlow, "field 'mRdoSlow' and method 'onAnimationSpeedChanged'");
        target.mRdoSlow = Utils.castView(view, R.id.rdoSlow, "field 'mRdoSlow'", RadioButton.class);
        viewRdoSlow = view;
        // Filters clicks that arrive in quick succession, so a fast double tap does not run the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam checks that the clicked view is a RadioButton. If not, its error names
                // parameter 0 of doClick and parameter 0 of onAnimationSpeedChanged.
                target.onAnimationSpeedChanged(Utils.castParam(v, "doClick", 0, "onAnimationSpeedChanged", 0, RadioButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.rdoNormal, "field 'mRdoNormal' and method 'onAnimationSpeedChanged'");
        target.mRdoNormal = Utils.castView(view, R.id.rdoNormal, "field 'mRdoNormal'", RadioButton.class);
        viewRdoNormal = view;
        // Same wiring as rdoSlow; all three buttons share one handler, which tells them apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAnimationSpeedChanged(Utils.castParam(v, "doClick", 0, "onAnimationSpeedChanged", 0, RadioButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.rdoFast, "field 'mRdoFast' and method 'onAnimationSpeedChanged'");
        target.mRdoFast = Utils.castView(view, R.id.rdoFast, "field 'mRdoFast'", RadioButton.class);
        viewRdoFast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAnimationSpeedChanged(Utils.castParam(v, "doClick", 0, "onAnimationSpeedChanged", 0, RadioButton.class));
            }
        });
        // The label fields have no click handler, so they are looked up and cast in one step.
        target.mTvSizeValue = Utils.findRequiredViewAsType(source, R.id.tvSizeValue, "field 'mTvSizeValue'", TextView.class);
        target.mTvAlphaValue = Utils.findRequiredViewAsType(source, R.id.tvAlphaValue, "field 'mTvAlphaValue'", TextView.class);
        target.mAdContainerLayout = Utils.findRequiredViewAsType(source, R.id.layout_ad_container, "field 'mAdContainerLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        DisplaySettingActivity target = this.target;
        // Repeated unbind returns here, so the listener removal below runs at most once.
        if (target == null) {
            return;
        }
        this.target = null;

        target.mToolbar = null;
        target.mSbSize = null;
        target.mSbAlpha = null;
        target.mRdoSlow = null;
        target.mRdoNormal = null;
        target.mRdoFast = null;
        target.mTvSizeValue = null;
        target.mTvAlphaValue = null;
        target.mAdContainerLayout = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture the activity.
        viewRdoSlow.setOnClickListener(null);
        viewRdoSlow = null;
        viewRdoNormal.setOnClickListener(null);
        viewRdoNormal = null;
        viewRdoFast.setOnClickListener(null);
        viewRdoFast = null;
    }

}
