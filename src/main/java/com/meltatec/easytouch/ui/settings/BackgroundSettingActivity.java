/*
 * Settings screen for the floating panel's background. Two seek bars set opacity and corner
 * rounding, and a color bar picks the tint; all three are stored in PrefStore. setupViews fills
 * the controls from stored values. While a bar is dragged, onProgressChanged sends each value to
 * the shared SettingChangeListener for a live preview. onStopTrackingTouch then saves the final
 * progress and sends the value read back from the store. Color changes are saved and forwarded at
 * once, together with the bar position so the picker can be restored.
 */
package com.meltatec.easytouch.ui.settings;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.ui.base.BaseActivity;
import com.meltatec.easytouch.util.AppUtils;
import com.meltatec.easytouch.widget.PanelView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class BackgroundSettingActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, ColorSeekBar.OnColorChangeListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.sbAlpha)
    SeekBar mSbAlpha;

    @BindView(R.id.sbRound)
    SeekBar mSbRound;

    @BindView(R.id.tvAlphaValue)
    TextView mTvAlphaValue;

    @BindView(R.id.tvRoundValue)
    TextView mTvRoundValue;

    @BindView(R.id.panelView)
    PanelView mPanelView;

    @BindView(R.id.sbColorPicker)
    ColorSeekBar mColorSeekbar;

    /**
     * Both fields are taken from the app singleton when the activity is constructed. The presenter
     * may be null, so every call on it is guarded.
     */
    private PrefStore prefs = MvpApp.getInstance().getPrefStore();
    private SettingChangeListener presenter = MvpApp.getInstance().getSettingChangeListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_setting_pref_panel);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void setupViews() {
        setupToolbar(mToolbar);
        AppUtils.setBackClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSbAlpha.setOnSeekBarChangeListener(this);
        mSbRound.setOnSeekBarChangeListener(this);
        // setMin exists only from API 26 (O). On older versions both bars start at 0 instead of
        // 10.
        mSbRound.setMax(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) mSbRound.setMin(10);
        mSbAlpha.setMax(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) mSbAlpha.setMin(10);
        int alpha = prefs.getPanelAlpha();
        int round = prefs.getPanelRound();

        // The listeners are registered above, so setting a stored value that differs from the
        // current progress fires onProgressChanged and sends that value to the presenter.
        mSbAlpha.setProgress(alpha);
        mSbRound.setProgress(round);

        mTvAlphaValue.setText(getString(R.string.setting_display_dot_alpha_value, alpha));
        mTvRoundValue.setText(getString(R.string.setting_display_panel_round_corner_value, round));

        mColorSeekbar.setOnColorChangeListener(this);
        // If no position has been stored, the color bar starts at its maximum value.
        mColorSeekbar.setColorBarPosition(prefs.getInt("PREF_PANEL_COLOR_POSITION", mColorSeekbar.getMaxValue()));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == mSbAlpha) {
            if (presenter != null) presenter.onAlphaChanged(progress);
            mTvAlphaValue.setText(getString(R.string.setting_display_dot_alpha_value, progress));
        } else if (seekBar == mSbRound) {
            if (presenter != null) presenter.onRoundChanged(progress);
            mTvRoundValue.setText(getString(R.string.setting_display_panel_round_corner_value, progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == mSbAlpha) {
            prefs.putInt("PREF_PANEL_ALPHA", seekBar.getProgress());
            if (presenter != null) presenter.onAlphaChanged(prefs.getPanelAlpha());
            mTvAlphaValue.setText(getString(R.string.setting_display_dot_alpha_value, prefs.getPanelAlpha()));
        } else if (seekBar == mSbRound) {
            prefs.putInt("PREF_PANEL_ROUND", seekBar.getProgress());
            if (presenter != null) presenter.onRoundChanged(prefs.getPanelRound());
            mTvRoundValue.setText(getString(R.string.setting_display_panel_round_corner_value, prefs.getPanelRound()));
        }
    }

    @Override
    public void onColorChangeListener(int position, int value, int color) {
        prefs.putInt("PREF_PANEL_COLOR", color);
        prefs.putInt("PREF_PANEL_COLOR_POSITION", position);
        if (presenter != null) presenter.onColorChanged(color);
    }
}
