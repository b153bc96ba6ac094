package com.meltatec.easytouch.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.external.rate.RateDialog;
import com.meltatec.easytouch.panel.PanelManager;
import com.meltatec.easytouch.ui.base.BaseActivity;
import com.meltatec.easytouch.util.AppUtils;

/**
 * This class to show setting layout for users to setup Floating Touch, and handles notify from
 * SettingFragment to request the overlay permission
 */
public class SettingActivity extends BaseActivity implements SettingsFragment.ValueChangeListener {

  @BindView(R.id.toolbar) Toolbar mToolbar;

  private RateDialog rateDialog;
  private PrefStore prefs = MvpApp.getInstance().getPrefStore();
  private BottomSheetDialog tipsSheet;
  private boolean rateShown;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    ButterKnife.bind(this);
    setupViews();

    /**
     * Starts floating view if the permission already granted
     */
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // From M on the overlay permission is checked at runtime; older versions start the service
      // directly.
      askPermissions();
    } else {
      startFloatingService();
    }
  }

  /**
   * Checks if user allows permission overlay to overlay display
   */
  private void askPermissions() {
    if (!Settings.canDrawOverlays(this)) {
      requestOverlayPermission();
    } else {
      startFloatingService();
    }
  }


  /**
   * Starts the service
   */
  private void startFloatingService() {
    PanelManager.getInstance().startService();
  }

  /**
   * Request for overlay permission from user for newer device
   */
  private void requestOverlayPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if(!Settings.canDrawOverlays(this)) {
        // The 102 request code must match the check in onActivityResult.
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + getPackageName())),
            102);
      } else {
        prefs.putBoolean("PREF_PERMISSION_OVERLAY", true);
        startFloatingService();
      }
    }
  }

  /**
   * Syncs the shared pref with permission result from the system in case user
   * denies an permission as well as prevent case user changes permission via system settings
   */
  private void syncOverlayPermissionPref() {
    // Below M there is no runtime overlay check, so the permission is recorded as granted.
    boolean overlayPermission = true;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      overlayPermission = Settings.canDrawOverlays(this);
    }
    // Written on every result, so the pref also follows changes the user makes in system settings.
    prefs.putBoolean("PREF_PERMISSION_OVERLAY", overlayPermission);
  }

  @Override protected void setupViews() {
    setupToolbar(mToolbar);
    AppUtils.setBackClickListener(this, new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    SettingsFragment settingsFragment = new SettingsFragment();
    settingsFragment.setValueChangeListener(this);
    getSupportFragmentManager().beginTransaction().replace(R.id.first_setting_container, settingsFragment).commit();

    rateDialog = new RateDialog(this);

    if(prefs.isShowTips()) {
      // showTipsSheet creates tipsSheet, so it must run before show.
      showTipsSheet();
      tipsSheet.show();
      // Cleared right away, so the tips sheet appears only once.
      prefs.putBoolean("PREF_SHOW_TIPS", false);
    }
  }

  @Override protected void onPause() {
    // The dialog is hidden before pausing, and onResume offers it again through showIfPending.
    rateDialog.hideDialog();
    super.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    rateDialog.showIfPending();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only the overlay request is handled here; other request codes are ignored.
    if (requestCode == 102) {
      // The sync comes first because handleOverlayResult reads the pref written here.
      syncOverlayPermissionPref();
      handleOverlayResult();
    }
  }

  /**
   * Handles overlay result from permission request
   * -- If user actually allows permission, start service on Lollipop and newer
   * -- Otherwise, show a dialog to explain user that this app won't work without this permission
   */
  private void handleOverlayResult() {
    if (prefs.isPermissionOverlay()) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        startFloatingService();
      }
    } else {
      showPermissionDialog();
    }
  }

  /**
   * Builds the permission dialog to let user know they must allow or this action can't be done
   */
  private void showPermissionDialog() {
    new MaterialDialog.Builder(this).
        backgroundColorRes(R.color.white).
        content(R.string.permission_explain_overlay).
        positiveColorRes(R.color.colorAccent).
        negativeColorRes(R.color.colorAccent).
        negativeText(android.R.string.cancel).
        positiveText(android.R.string.ok).
        onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(MaterialDialog dialog, DialogAction which) {
            requestOverlayPermission();
          }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
      @Override public void onClick(MaterialDialog dialog, DialogAction which) {
      }
    }).show();
  }

  @Override public void onBackPressed() {
    // Offers the rate dialog on the 2nd, 5th and 8th back press
    boolean shouldRate = false;
    int rateShowCount = prefs.getInt("PREF_RATE_SHOW_COUNT", 0);
    // For example, a stored count of 1 gives 1 % 3 == 1, so the dialog is offered; from 10 on it
    // never is.
    if(rateShowCount < 10 && rateShowCount % 3 == 1) shouldRate = true;

    rateShowCount++;
    prefs.putInt("PREF_RATE_SHOW_COUNT", rateShowCount);

    // rateShown limits the dialog to once per activity instance, while the count still rises on
    // every press.
    if(!rateShown && shouldRate) {
      rateShown = true;
      rateDialog.show();
    } else {
      super.onBackPressed();
    }
  }

  private void showTipsSheet() {
    View view = getLayoutInflater().inflate(R.layout.layout_bottom_sheet, null);
    tipsSheet = new BottomSheetDialog(this);
    tipsSheet.setContentView(view);
    tipsSheet.setCanceledOnTouchOutside(true);
    tipsSheet.setCancelable(true);

    view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        tipsSheet.hide();
      }
    });
  }

  @Override public void onValueChanged(Object value) {
    // Any selected setting leads to the permission request, whatever value is.
    requestOverlayPermission();
  }
}
