/*
 * Base for the app's screens. It makes each window fullscreen without a title, and wraps the
 * context so the saved language and Calligraphy fonts apply. On Android 6.0 and later it asks for
 * the runtime permissions a subclass lists. Subclasses build their views in setupViews, which this
 * class declares but does not call; the subclasses shown call it after setContentView and
 * ButterKnife.bind. Permissions are requested only when getPermissions returns non-null, and a
 * denial shows a snackbar with a Settings button.
 */
package com.meltatec.easytouch.ui.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener;
import com.meltatec.easytouch.util.LocaleHelper;

import java.util.Collection;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {

    protected abstract void setupViews();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is added; subclasses call
        // setContentView after super.onCreate, which keeps that order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runtime permission prompts exist from API 23 (M) on; older versions grant permissions at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            askPermissions();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language wrapper is applied first and Calligraphy wraps its result, so font handling
        // works on the localized context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleHelper.wrapWithSavedLanguage(newBase)));
    }

    /**
     * Uses the toolbar as the action bar, without its title.
     */
    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Hook that BaseFragment calls when it attaches to this activity; it does nothing unless a
     * subclass overrides it.
     */
    public void onHostAttached() {

    }

    private void askPermissions() {
        // With the default null from getPermissions nothing is requested; getPermissions is called
        // again below, so an override should return the same set both times.
        if (getPermissions() != null) {
            MultiplePermissionsListener snackBarPermissionListener =
                    SnackbarOnAnyDeniedMultiplePermissionsListener.Builder.with(findViewById(android.R.id.content), getPermissionMessage())
                            .withOpenSettingsButton("Settings")
                            .withCallback(new Snackbar.Callback() {
                                @Override
                                public void onShown(Snackbar snackbar) {

                                }

                                @Override
                                public void onDismissed(Snackbar snackbar, int event) {


                                }
                            })
                            .build();

            Dexter.withActivity(this)
                    .withPermissions(
                            getPermissions()
                    )
                    .withListener(snackBarPermissionListener)
                    .check();
        }
    }

    /**
     * Text for the denial snackbar; the empty default is shown unless a subclass that asks for
     * permissions overrides it.
     */
    protected String getPermissionMessage() {
        return "";
    }

    /**
     * Null means no permission request is made.
     */
    protected Collection<String> getPermissions() {
        return null;
    }
}
