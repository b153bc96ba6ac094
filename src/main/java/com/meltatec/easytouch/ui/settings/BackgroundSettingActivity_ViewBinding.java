/*
 * Connects BackgroundSettingActivity's seven view fields to the views with matching ids inside the
 * given source view, and releases them in unbind. Each lookup uses findRequiredViewAsType, which
 * throws if the id is missing or the view has another type, so the layout must contain all seven.
 * No click handlers are attached here; the activity registers its own seek bar and color listeners
 * in setupViews.
 */
package com.meltatec.easytouch.ui.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltatec.easytouch.R;
import com.meltatec.easytouch.widget.PanelView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class BackgroundSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind, which marks this binding as released.
     */
    private BackgroundSettingActivity target;

    public BackgroundSettingActivity_ViewBinding(BackgroundSettingActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSbAlpha = Utils.findRequiredViewAsType(source, R.id.sbAlpha, "field 'mSbAlpha'", SeekBar.class);
        target.mSbRound = Utils.findRequiredViewAsType(source, R.id.sbRound, "field 'mSbRound'", SeekBar.class);
        target.mTvAlphaValue = Utils.findRequiredViewAsType(source, R.id.tvAlphaValue, "field 'mTvAlphaValue'", TextView.class);
        target.mTvRoundValue = Utils.findRequiredViewAsType(source, R.id.tvRoundValue, "field 'mTvRoundValue'", TextView.class);
        target.mPanelView = Utils.findRequiredViewAsType(source, R.id.panelView, "field 'mPanelView'", PanelView.class);
        target.mColorSeekbar = Utils.findRequiredViewAsType(source, R.id.sbColorPicker, "field 'mColorSeekbar'", ColorSeekBar.class);
    }

    @Override
    public void unbind() {
        BackgroundSettingActivity target = this.target;
        // A second unbind finds the target null and returns without touching the activity.
        if (target == null) {
            return;
        }
        this.target = null;

        // Clearing the fields drops the activity's references to the bound views.
        target.mToolbar = null;
        target.mSbAlpha = null;
        target.mSbRound = null;
        target.mTvAlphaValue = null;
        target.mTvRoundValue = null;
        target.mPanelView = null;
        target.mColorSeekbar = null;
    }

}
