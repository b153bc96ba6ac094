/*
 * Builds the settings screen from R.xml.settings and routes its switches and clicks. The two
 * switches write their values to PrefStore. Most entries that open another screen store an Intent
 * in pendingIntent and call showAdAndLaunch, which either starts it at once or shows a loaded
 * interstitial and starts it later from onAdClosed. The loader callbacks fill the interstitial
 * state, starting with the load in onCreatePreferences and repeated after each closed ad. A
 * "remove_ad" purchase reported by BillingHelper sets PREF_VIP_UPGRADED and removes the upgrade
 * and ad entries, and a PrefStore listener, registered in onCreatePreferences and removed in
 * onDestroy, keeps the assistive switch in step with changes made elsewhere.
 */
package com.meltatec.easytouch.ui.settings;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.g;
import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.external.RateDialog;
import com.meltatec.easytouch.external.interstitial.InterstitialListener;
import com.meltatec.easytouch.external.interstitial.InterstitialLoader;
import com.meltatec.easytouch.external.billing.BillingHelper;
import com.meltatec.easytouch.external.billing.BillingListener;
import com.meltatec.easytouch.util.AppUtils;
import com.meltatec.easytouch.util.Logger;
import com.meltatec.easytouch.receiver.AltiDeviceAdminReceiver;
import com.meltatec.easytouch.ui.more_app.MarketActivity;
import com.meltatec.easytouch.ui.privacy.PrivacyActivity;
import com.meltatec.easytouch.ui.settings.customize.AAdLargePreference;
import com.meltatec.easytouch.ui.settings.customize.APreferenceCategory;

import java.util.List;

/**
 * Serves as the single listener for preference changes, preference clicks, interstitial events,
 * billing events and PrefStore key changes, telling preferences apart by comparing the instance
 * against the fields set in initPreferences.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener, InterstitialListener, BillingListener,
        TitleListener {

    private RateDialog rateDialog;
    SwitchPreferenceCompat assistiveEnablePref;
    SwitchPreferenceCompat autoStartPref;
    Preference displayPref;
    Preference colorPref;
    Preference uninstallPref;
    Preference privacyPref;
    Preference largeAdPref;
    Preference mediumAdPref;
    Preference ratePref;
    Preference morePref;
    Preference updatePreference;
    Preference vipPref;
    Preference layoutPref;
    private APreferenceCategory generalCategory;
    private APreferenceCategory otherCategory;
    Preference gesturePref;
    Preference iconPref;
    AAdLargePreference adLargePref;
    private BillingHelper billingHelper;
    /**
     * Target screen of the last click; it is read either at once in showAdAndLaunch or later in
     * onAdClosed, so it must be assigned before showAdAndLaunch is called.
     */
    private Intent pendingIntent;
    /**
     * Both are taken from the MvpApp instance when this fragment object is constructed, so that
     * instance must already exist by then.
     */
    private PrefStore prefs = MvpApp.getInstance().getPrefStore();
    private SettingChangeListener assistiveController = MvpApp.getInstance().getSettingChangeListener();
    /**
     * Set by onAdLoaded and reset by onError or onAdError; an adRequestId of -1 marks no usable
     * ad.
     */
    private boolean adReady;
    private int adRequestId;
    /**
     * Counts launches through showAdAndLaunch and is wrapped back to 0 after 9.
     */
    private int adCount = 0;
    ValueChangeListener valueChangeListener;

    /**
     * Host callback used only when the assistive switch is turned on; turning it off goes to the
     * SettingChangeListener instead.
     */
    public interface ValueChangeListener {
        void onValueChanged(Object value);
    }

    @Override
    public void onBillingDisconnected() {
        billingHelper.reconnect();
    }

    @Override
    public void onPurchasesUpdated(List<g> purchases) {
        Logger.logInfo("Purchases size: " + purchases.size());
        for (g p : purchases) {
            Logger.logInfo("Sku: " + p.a());
            // Each purchase whose p.a() equals "remove_ad" stores PREF_VIP_UPGRADED and removes
            // the upgrade entry and both ad entries from their categories; other purchases are
            // only logged.
            if (p.a().equals("remove_ad")) {
                Logger.logInfo("Remove ad button");
                MvpApp.getInstance().getPrefStore()
                        .putBoolean("PREF_VIP_UPGRADED", true);
                otherCategory.removePreference(vipPref);
                generalCategory.removePreference(largeAdPref);
                generalCategory.removePreference(mediumAdPref);
            }
        }

    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML must be loaded before initPreferences, whose findPreference results are used
        // without null checks; the listener is registered last, so onKeyChanged only runs once
        // assistiveEnablePref is set.
        addPreferencesFromResource(R.xml.settings);
        initPreferences();
        initAds();
        prefs.registerListener(this);
    }

    public void setValueChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause dismisses the rate dialog, and here it gets the chance to show again if a show
        // is pending.
        rateDialog.showIfPending();
    }

    @Override
    public void onPause() {
        rateDialog.dismiss();
        super.onPause();
    }

    private void initPreferences() {
        // Each key looked up here must exist in R.xml.settings with the type of its cast, or this
        // method throws; both switches take their checked state from PrefStore, not from the
        // preference's own storage.
        assistiveEnablePref = (SwitchPreferenceCompat) findPreference(getString(R.string.pref_key_assistive_enable));
        assistiveEnablePref.setOnPreferenceChangeListener(this);
        final boolean assistiveEnabled = prefs.isAssistiveTouchEnabled();
        assistiveEnablePref.setChecked(assistiveEnabled);

        autoStartPref = (SwitchPreferenceCompat) findPreference(getString(R.string.pref_key_auto_start));
        autoStartPref.setOnPreferenceChangeListener(this);
        final boolean autoStart = prefs.isAutoStartEnabled();
        autoStartPref.setChecked(autoStart);

        largeAdPref = findPreference(getString(R.string.pref_key_ad_large));
        mediumAdPref = findPreference(getString(R.string.pref_key_ad_medium));

        rateDialog = new RateDialog(getActivity());
        updatePreference = findPreference(getString(R.string.pref_key_update));
        updatePreference.setSummary(AppUtils.getVersionName());
        updatePreference.setOnPreferenceClickListener(this);
        ratePref = findPreference(getString(R.string.pref_key_rate));
        ratePref.setOnPreferenceClickListener(this);
        morePref = findPreference(getString(R.string.pref_key_more));
        morePref.setOnPreferenceClickListener(this);
        privacyPref = findPreference(getString(R.string.pref_key_privacy_policy));
        privacyPref.setOnPreferenceClickListener(this);
        uninstallPref = findPreference(getString(R.string.pref_key_uninstall));
        uninstallPref.setOnPreferenceClickListener(this);

        generalCategory = (APreferenceCategory) findPreference(getString(R.string.pref_key_general_category));
        otherCategory = (APreferenceCategory) findPreference(getString(R.string.pref_key_other_category));

        vipPref = findPreference(getString(R.string.pref_key_vip_upgrade));
        vipPref.setOnPreferenceClickListener((Preference.OnPreferenceClickListener) this);

        displayPref = findPreference(getString(R.string.pref_key_display));
        displayPref.setOnPreferenceClickListener(this);
        colorPref = findPreference(getString(R.string.pref_key_color));
        colorPref.setOnPreferenceClickListener(this);
        layoutPref = findPreference(getString(R.string.pref_key_layout));
        layoutPref.setOnPreferenceClickListener(this);

        adLargePref = (AAdLargePreference) findPreference(getString(R.string.pref_key_ad));
        iconPref = findPreference(getString(R.string.pref_key_icon));
        iconPref.setOnPreferenceClickListener(this);
        gesturePref = findPreference(getString(R.string.pref_key_gesture));
        gesturePref.setOnPreferenceClickListener(this);

        // Billing is only set up when the user has not upgraded; purchaseRemoveAds does nothing
        // while billingHelper is null.
        if (!prefs.isVipUpgraded()) {
            billingHelper = new BillingHelper(getActivity(), this);
        }
    }

    private void initAds() {
        // This fragment is the listener, so the outcome arrives in onAdLoaded, onError or
        // onAdError; onAdClosed repeats the same load for the next ad.
        InterstitialLoader.load(getActivity(), "YOUR_PLACEMENT_ID", "YOUR_AD_UNIT_ID", 2, this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Entries that open another screen go through showAdAndLaunch; rating, uninstalling,
        // buying and the update check run directly.
        if (preference == ratePref) {
            rateApp();
        } else if (preference == morePref) {
            pendingIntent = new Intent(getActivity(), MarketActivity.class);
            showAdAndLaunch();
        } else if (preference == privacyPref) {
            pendingIntent = new Intent(getActivity(), PrivacyActivity.class);
            showAdAndLaunch();
        } else if (preference == uninstallPref) {
            uninstallApp();
        } else if (preference == vipPref) {
            purchaseRemoveAds();
        } else if (preference == layoutPref) {
            pendingIntent = new Intent(getActivity(), LayoutSettingActivity.class);
            showAdAndLaunch();
        } else if (preference == displayPref) {
            pendingIntent = new Intent(getActivity(), DisplaySettingActivity.class);
            showAdAndLaunch();
        } else if (preference == colorPref) {
            pendingIntent = new Intent(getActivity(), BackgroundSettingActivity.class);
            showAdAndLaunch();
        } else if (preference == gesturePref) {
            pendingIntent = new Intent(getActivity(), GestureSettingActivity.class);
            showAdAndLaunch();
        } else if (preference == iconPref) {
            pendingIntent = new Intent(getActivity(), IconSettingActivity.class);
            showAdAndLaunch();
        } else if (preference == updatePreference) {
            checkUpdate();
        }
        return false;
    }

    private void purchaseRemoveAds() {
        if (billingHelper != null) {
            billingHelper.launchPurchaseFlow("remove_ad", null, "inapp");
        }
    }

    private void checkUpdate() {
        // Compares the installed version code with the one stored under PREF_LASTEST_VERSION_CODE,
        // default 1: with nothing stored, any code of 1 or more gives the latest-version toast;
        // with installed 5 and stored 7 the rate dialog opens instead.
        if (AppUtils.getVersionCode() >= prefs.getInt("PREF_LASTEST_VERSION_CODE", 1)) {
            Toast.makeText(getActivity(), R.string.app_common_latest_version, Toast.LENGTH_SHORT).show();
        } else {
            rateDialog.show();
        }
    }

    private void uninstallApp() {
        final ComponentName adminComponent = new ComponentName(getActivity(),
                AltiDeviceAdminReceiver.class);
        final DevicePolicyManager devicePolicyManager = (DevicePolicyManager)
                getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Android will not uninstall an app while it is an active device administrator, so after
        // the user confirms, the admin is removed before the uninstall prompt opens; cancelling
        // does nothing, and a null DevicePolicyManager makes the whole call a no-op.
        if (devicePolicyManager != null) {
            if (devicePolicyManager.isAdminActive(adminComponent)) {
                new MaterialDialog.Builder(getActivity())
                        .backgroundColorRes(R.color.white)
                        .content(R.string.remove_device_administrator)
                        .positiveColorRes(R.color.colorAccent)
                        .negativeColorRes(R.color.colorAccent)
                        .negativeText(android.R.string.cancel)
                        .positiveText(R.string.common_deactivate)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog,
                                                DialogAction which) {
                                devicePolicyManager.removeActiveAdmin(adminComponent);
                                openUninstallIntent();
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog,
                                        DialogAction which) {
                    }
                }).show();
            } else {
                openUninstallIntent();
            }
        }
    }

    private void openUninstallIntent() {
        Intent intent = new Intent(Intent.ACTION_DELETE);
        // ACTION_DELETE with a package: URI opens the system uninstall prompt for this app.
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == assistiveEnablePref) {
            handleAssistiveChanged(newValue);
        } else if (preference == autoStartPref) {
            handleAutoStartChanged(newValue);
        }

        // Returning false stops the preference from applying or persisting the value itself; the
        // handlers set the checked state and write PrefStore instead.
        return false;
    }

    private void handleAutoStartChanged(Object newValue) {
        final boolean value = (boolean) newValue;
        prefs.putBoolean("PREF_AUTO_START_ENABLE", value);
        autoStartPref.setChecked(value);
    }

    private void handleAssistiveChanged(Object newValue) {
        final boolean value = (boolean) newValue;
        assistiveEnablePref.setChecked(value);
        prefs.putBoolean("PREF_ASSISTIVE_TOUCH_ENABLE", value);
        // Turning on is passed to the host through valueChangeListener, and nothing more happens
        // if none is set; turning off calls the SettingChangeListener directly with false.
        if (value) {
            if (valueChangeListener != null) {
                valueChangeListener.onValueChanged(newValue);
            }
        } else {
            assistiveController.onOverlayToggled(value);
        }
    }

    private void rateApp() {
        Logger.logInfo("Rate");
        boolean isNetworkAvailable = AppUtils.isNetworkAvailable(getActivity());
        // Without a network, a Snackbar offers a retry that calls rateApp again, which checks the
        // network afresh.
        if (!isNetworkAvailable) {
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                    R.string.network_error, Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.common_try_again, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateApp();
                }
            });
            snackbar.show();
        } else {
            AppUtils.rateApp(getActivity());
        }
    }

    // interstitial on every second launch, unless the user has upgraded
    private void showAdAndLaunch() {
        // Because adCount is reduced modulo 10 below, adCount < 10 always holds and only parity
        // decides: counts 0, 2, 4, 6 and 8 may show an ad, while 1, 3, 5, 7 and 9 launch directly.
        boolean showAd = adCount < 10 && (adCount % 2) == 0;
        boolean isVip = prefs.isVipUpgraded();
        showAd = showAd && !isVip;
        // When the ad is shown, the intent is not started here; onAdClosed starts it once the ad
        // is dismissed.
        if (!adReady || adRequestId < 0 || !showAd) {
            startIntentSafely(pendingIntent);
        } else {
            InterstitialLoader.show(adRequestId);
        }
        // The count advances whether or not an ad was shown; after the tenth launch it goes 9, 10,
        // then 0.
        adCount++;
        adCount = adCount % 10;
        Logger.logInfo("ad count: " + adCount);
    }

    @Override
    public void onDestroy() {
        prefs.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onKeyChanged(String key) {
        // Ignores every key except PREF_ASSISTIVE_TOUCH_ENABLE.
        if (key.equals("PREF_ASSISTIVE_TOUCH_ENABLE")) {
            final boolean show = prefs.isAssistiveTouchEnabled();
            assistiveEnablePref.setChecked(show);
        }
    }

    @Override
    public void onError(String error) {
        // A failed load leaves adRequestId at -1, so showAdAndLaunch launches directly until a
        // later load succeeds; onAdError below does the same.
        adReady = false;
        adRequestId = -1;
    }

    @Override
    public void onAdError(String error) {
        adReady = false;
        adRequestId = -1;
    }

    @Override
    public void onAdLoaded(int adId) {
        adReady = true;
        // Keeps the id that InterstitialLoader.show needs in showAdAndLaunch.
        adRequestId = adId;
    }

    @Override
    public void onAdDisplayed(int adId) {
    }

    @Override
    public void onAdClosed(int adId) {
        // Starts the screen that was waiting behind the ad, then requests the next ad.
        startIntentSafely(pendingIntent);
        InterstitialLoader.load(getActivity(), "YOUR_PLACEMENT_ID", "YOUR_AD_UNIT_ID", 2, this);
    }

    private void startIntentSafely(Intent pendingIntent) {
        // Any exception from startActivity is caught, so a screen that cannot be opened leaves the
        // user here.
        try {
            startActivity(pendingIntent);
        } catch (Exception ignore) {
            // failures to start the activity are ignored
        }
    }
}
