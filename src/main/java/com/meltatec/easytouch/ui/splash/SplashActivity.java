/*
 * Startup screen that plays a shimmer animation, then either waits 3 s on the first launch or
 * loads a native ad, and finally opens the settings screen. onCreate binds the views and builds
 * the 4 s splash timer and the 3 s fallback timer without starting them, then picks a path. Ad
 * callbacks from AdLoader start or replace these timers: a loaded ad starts the 4 s timer, an
 * error starts the 3 s fallback, and a closed ad swaps in a 6 s countdown shown on the timer
 * button. Every path ends in navigateToSettings, which acts once.
 */
package com.meltatec.easytouch.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.external.video.AdLoader;
import com.meltatec.easytouch.external.video.VideoAdListener;
import com.meltatec.easytouch.ui.base.BaseActivity;
import com.meltatec.easytouch.ui.settings.SettingActivity;

public class SplashActivity extends BaseActivity implements VideoAdListener{

    @BindView(R.id.layout_ad_container)
    ViewGroup mAdViewContainer;
    @BindView(R.id.tvTimer)
    Button mTvTimer;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerLayout;

    private AdLoader adLoader;
    private CountDownTimer splashTimer, fallbackTimer, firstLaunchTimer;
    /**
     * Read at construction through the app singleton, so MvpApp must be initialised before this
     * activity is created.
     */
    private PrefStore prefs = MvpApp.getInstance().getPrefStore();


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // The timers must exist before setupViews runs, because loadAd registers this activity as
        // the listener whose callbacks start them.
        initTimers();
        setupViews();
    }

    private void loadAd() {
        adLoader = new AdLoader(this, mAdViewContainer, "YOUR_FB_SPLASH_PLACEMENT_ID", R.layout.ad_facebook_native_large_template, "YOUR_ADMOB_AD_UNIT_ID");
        // Passes a one-element order {2} and this activity as the listener; results arrive through
        // the callbacks below.
        adLoader.loadAdInOrder(new Integer[] { 2 }, this);
    }

    @Override
    protected void setupViews() {
        mShimmerLayout.setDuration(3000);
        mShimmerLayout.startShimmerAnimation();
        // No ad on the very first launch
        if (prefs.getBoolean("PREF_FIRST_LAUNCH", true)) {
            firstLaunchTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // The flag is cleared only when this timer finishes, so a first launch that is
                    // left before 3 s still counts as the first launch next time.
                    prefs.putBoolean("PREF_FIRST_LAUNCH", false);
                    navigateToSettings();
                }
            }.start();
        } else {
            loadAd();
        }
    }

    private void initTimers() {
        splashTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                navigateToSettings();
            }
        };
        fallbackTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                navigateToSettings();
            }
        };
    }

    @Override
    public void onError(String message) {
        // With no ad to show, the splash leaves 3 s after the failure.
        fallbackTimer.start();
    }

    @Override
    public void onAdError(String error) {
        fallbackTimer.start();
    }

    @Override
    public void onAdClosed(int sdk) {
        // Stops the 4 s timer started by onAdLoaded so it cannot cut the 6 s countdown short.
        splashTimer.cancel();
        mTvTimer.setVisibility(View.VISIBLE);
        // Replaces the field, so onDestroy cancels this countdown rather than the earlier one.
        splashTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 5400 ms left shows "5".
                mTvTimer.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                navigateToSettings();
            }
        }.start();
    }

    @Override
    public void onAdLoaded(int sdk) {
        // The loaded ad stays on the splash for 4 s, then the splash timer leaves.
        splashTimer.start();
    }

    @Override
    protected void onDestroy() {
        // A splash left early (e.g. by Back) must not open settings later from its timers.
        splashTimer.cancel();
        fallbackTimer.cancel();
        if (firstLaunchTimer != null) firstLaunchTimer.cancel();
        super.onDestroy();
    }

    private boolean navigated = false;
    // Several timers and callbacks may end the splash; only the first one navigates
    private synchronized void navigateToSettings() {
        if (!navigated) {
            navigated = true;
            startActivity(new Intent(this, SettingActivity.class));
            finish();
        }
    }
}
