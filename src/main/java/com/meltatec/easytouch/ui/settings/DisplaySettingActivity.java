/*
 * Settings screen for the floating dot: opacity and size seek bars plus three radio buttons for
 * animation speed, all stored in PrefStore and reported to the shared SettingChangeListener.
 * setupViews loads stored values into the controls. Dragging updates the labels, and opacity is
 * also sent live; releasing a bar saves its value and sends the value read back. A radio click
 * stores 0.5, 1 or 2 as the speed and reports the stored speed. After the views are set up, an
 * AdLoader fills the ad container.
 */
package com.meltatec.easytouch.ui.settings;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.external.video.AdLoader;
import com.meltatec.easytouch.ui.base.BaseActivity;
import com.meltatec.easytouch.util.AppUtils;

public class DisplaySettingActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.sbAlpha)
    SeekBar mSbAlpha;

    @BindView(R.id.sbSize)
    SeekBar mSbSize;

    @BindView(R.id.tvAlphaValue)
    TextView mTvAlphaValue;

    @BindView(R.id.tvSizeValue)
    TextView mTvSizeValue;

    @BindView(R.id.rdoSlow)
    RadioButton mRdoSlow;

    @BindView(R.id.rdoNormal)
    RadioButton mRdoNormal;

    @BindView(R.id.rdoFast)
    RadioButton mRdoFast;

    @BindView(R.id.layout_ad_container)
    ViewGroup mAdContainerLayout;

    /**
     * Taken from the app singleton at construction. The presenter can be null, so each call on it
     * is guarded.
     */
    private PrefStore prefs = MvpApp.getInstance().getPrefStore();

    private SettingChangeListener presenter = MvpApp.getInstance().getSettingChangeListener();

    private AdLoader adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_setting_pref_display);
        ButterKnife.bind(this);
        setupViews();
        // Runs after binding, because the loader needs mAdContainerLayout.
        loadAd();
    }

    private void loadAd() {
        adLoader = new AdLoader(this, mAdContainerLayout, "FACEBOOK_NATIVE_PLACEMENT_ID_DISPLAY",
                R.layout.ad_facebook_native_template, "ADMOB_NATIVE_AD_UNIT_ID");
        adLoader.load(2, null);
    }

    @OnClick({R.id.rdoSlow, R.id.rdoNormal, R.id.rdoFast})
    void onAnimationSpeedChanged(RadioButton button) {
        boolean checked = button.isChecked();
        switch (button.getId()) {
            case R.id.rdoSlow:
                if (checked) prefs.putFloat("PREF_ANIMATION_SPEED", 0.5f);
                break;
            case R.id.rdoFast:
                if (checked) prefs.putFloat("PREF_ANIMATION_SPEED", 2f);
                break;
            case R.id.rdoNormal:
                if (checked) prefs.putFloat("PREF_ANIMATION_SPEED", 1f);
                break;
        }
        if (presenter != null) presenter.onSpeedChanged(prefs.getAnimationSpeed());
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
        mSbSize.setOnSeekBarChangeListener(this);
        // The size bar goes up to 200 and the alpha bar up to 100. The minimums of 50 and 10 apply
        // only from API 26; below that both bars start at 0.
        mSbSize.setMax(200);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) mSbSize.setMin(50);
        mSbAlpha.setMax(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) mSbAlpha.setMin(10);
        int alpha = prefs.getDisplayAlpha();
        int size = prefs.getDisplaySize();

        // Listeners are already attached, so a stored value that differs from the current progress
        // fires onProgressChanged with fromUser false.
        mSbAlpha.setProgress(alpha);
        mSbSize.setProgress(size);

        mTvAlphaValue.setText(getString(R.string.setting_display_dot_alpha_value, alpha));
        mTvSizeValue.setText(getString(R.string.setting_display_dot_size_value, size));
        // animation
        float speed = prefs.getAnimationSpeed();
        // Exact float comparison matches the literals this screen writes. Any other stored value
        // leaves all three buttons unchecked.
        if (speed == 0.5f) mRdoSlow.setChecked(true);
        else if (speed == 1f) mRdoNormal.setChecked(true);
        else if (speed == 2f) mRdoFast.setChecked(true);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == mSbAlpha) {
            if (presenter != null) presenter.onOpacityChanged(progress);
            mTvAlphaValue.setText(getString(R.string.setting_display_dot_alpha_value, progress));
        } else if (seekBar == mSbSize) {
            mTvSizeValue.setText(getString(R.string.setting_display_dot_size_value, progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == mSbAlpha) {
            prefs.putInt("PREF_DISPLAY_ALPHA", seekBar.getProgress());
            if (presenter != null) presenter.onOpacityChanged(prefs.getDisplayAlpha());
            mTvAlphaValue.setText(getString(R.string.setting_display_dot_alpha_value, prefs.getDisplayAlpha()));
        } else if (seekBar == mSbSize) {
            prefs.putInt("PREF_DISPLAY_SIZE", seekBar.getProgress());
            if (presenter != null) presenter.onDisplaySizeChanged(prefs.getDisplaySize());
            mTvSizeValue.setText(getString(R.string.setting_display_dot_size_value, prefs.getDisplaySize()));
        }
    }
}
