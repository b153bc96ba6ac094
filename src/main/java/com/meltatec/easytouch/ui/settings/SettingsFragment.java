package com.meltatec.easytouch.ui.settings;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.preference.Preference;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.view.View;
import android.widget.Toast;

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

public class SettingsFragment extends android.support.v7.preference.f implements Preference.c,
        Preference.d, InterstitialListener, BillingListener,
        TitleListener {

    private RateDialog adHelper;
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
    private Intent pendingIntent;
    private PrefStore prefs = MvpApp.getInstance().getPrefStore();
    private SettingChangeListener assistiveController = MvpApp.getInstance().getSettingChangeListener();
    private boolean adReady;
    private int adRequestId;
    private int adCount = 0;
    ValueChangeListener valueChangeListener;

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
            if (p.a().equals("remove_ad")) {
                Logger.logInfo("Remove ad button");
                MvpApp.getInstance().getPrefStore()
                        .putBoolean("PREF_VIP_UPGRADED", true);
                otherCategory.e(vipPref);
                generalCategory.e(largeAdPref);
                generalCategory.e(mediumAdPref);
            }
        }

    }

    @Override
    public void a(Bundle bundle, String s) {
        e(R.xml.settings);
        initPreferences();
        initAds();
        prefs.registerListener(this);
    }

    public void setValueChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    @Override
    public void s() {
        super.s();
        adHelper.showIfPending();
    }

    @Override
    public void t() {
        adHelper.dismiss();
        super.t();
    }

    private void initPreferences() {
        assistiveEnablePref = (SwitchPreferenceCompat) a(a(R.string.pref_key_assistive_enable));
        assistiveEnablePref.a((Preference.c) this);
        final boolean assistiveEnabled = prefs.isAssistiveTouchEnabled();
        assistiveEnablePref.d(assistiveEnabled);

        autoStartPref = (SwitchPreferenceCompat) a(a(R.string.pref_key_auto_start));
        autoStartPref.a((Preference.c) this);
        final boolean autoStart = prefs.isAutoStartEnabled();
        autoStartPref.d(autoStart);

        largeAdPref = a(a(R.string.pref_key_ad_large));
        mediumAdPref = a(a(R.string.pref_key_ad_medium));

        adHelper = new RateDialog(k());
        updatePreference = a(a(R.string.pref_key_update));
        updatePreference.a(AppUtils.getVersionName());
        updatePreference.a((Preference.d) this);
        ratePref = a(a(R.string.pref_key_rate));
        ratePref.a((Preference.d) this);
        morePref = a(a(R.string.pref_key_more));
        morePref.a((Preference.d) this);
        privacyPref = a(a(R.string.pref_key_privacy_policy));
        privacyPref.a((Preference.d) this);
        uninstallPref = a(a(R.string.pref_key_uninstall));
        uninstallPref.a((Preference.d) this);

        generalCategory = (APreferenceCategory) a(a(R.string.pref_key_general_category));
        otherCategory = (APreferenceCategory) a(a(R.string.pref_key_other_category));

        vipPref = a(a(R.string.pref_key_vip_upgrade));
        vipPref.a((Preference.d) this);

        displayPref = a(a(R.string.pref_key_display));
        displayPref.a((Preference.d) this);
        colorPref = a(a(R.string.pref_key_color));
        colorPref.a((Preference.d) this);
        layoutPref = a(a(R.string.pref_key_layout));
        layoutPref.a((Preference.d) this);

        adLargePref = (AAdLargePreference) a(a(R.string.pref_key_ad));
        iconPref = a(a(R.string.pref_key_icon));
        iconPref.a((Preference.d) this);
        gesturePref = a(a(R.string.pref_key_gesture));
        gesturePref.a((Preference.d) this);

        if (!prefs.isVipUpgraded()) {
            billingHelper = new BillingHelper(k(), this);
        }
    }

    private void initAds() {
        InterstitialLoader.load(k(), "YOUR_PLACEMENT_ID", "YOUR_AD_UNIT_ID", 2, this);
    }

    @Override
    public boolean a(Preference preference) {
        if (preference == ratePref) {
            rateApp();
        } else if (preference == morePref) {
            pendingIntent = new Intent(k(), MarketActivity.class);
            showAdAndLaunch();
        } else if (preference == privacyPref) {
            pendingIntent = new Intent(k(), PrivacyActivity.class);
            showAdAndLaunch();
        } else if (preference == uninstallPref) {
            uninstallApp();
        } else if (preference == vipPref) {
            purchaseRemoveAds();
        } else if (preference == layoutPref) {
            pendingIntent = new Intent(k(), LayoutSettingActivity.class);
            showAdAndLaunch();
        } else if (preference == displayPref) {
            pendingIntent = new Intent(k(), DisplaySettingActivity.class);
            showAdAndLaunch();
        } else if (preference == colorPref) {
            pendingIntent = new Intent(k(), BackgroundSettingActivity.class);
            showAdAndLaunch();
        } else if (preference == gesturePref) {
            pendingIntent = new Intent(k(), GestureSettingActivity.class);
            showAdAndLaunch();
        } else if (preference == iconPref) {
            pendingIntent = new Intent(k(), IconSettingActivity.class);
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
        if (AppUtils.getVersionCode() >= prefs.getLong("PREF_LASTEST_VERSION_CODE", 1)) {
            Toast.makeText(k(), R.string.app_common_latest_version, Toast.LENGTH_SHORT).show();
        } else {
            adHelper.show();
        }
    }

    private void uninstallApp() {
        final ComponentName adminComponent = new ComponentName(k(),
                AltiDeviceAdminReceiver.class);
        final DevicePolicyManager devicePolicyManager = (DevicePolicyManager)
                k().getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (devicePolicyManager != null) {
            if (devicePolicyManager.isAdminActive(adminComponent)) {
                new com.afollestad.materialdialogs.f.a(k())
                        .g(R.color.white)
                        .a(R.string.remove_device_administrator)
                        .c(R.color.colorAccent)
                        .d(R.color.colorAccent)
                        .e(android.R.string.cancel)
                        .b(R.string.common_deactivate)
                        .a(new com.afollestad.materialdialogs.f.j() {
                            @Override
                            public void a(com.afollestad.materialdialogs.f dialog,
                                          com.afollestad.materialdialogs.b which) {
                                devicePolicyManager.removeActiveAdmin(adminComponent);
                                openUninstallIntent();
                            }
                        }).b(new com.afollestad.materialdialogs.f.j() {
                    @Override
                    public void a(com.afollestad.materialdialogs.f dialog,
                                  com.afollestad.materialdialogs.b which) {
                    }
                }).c();
            } else {
                openUninstallIntent();
            }
        }
    }

    private void openUninstallIntent() {
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + k().getPackageName()));
        a(intent);
    }

    @Override
    public boolean a(Preference preference, Object newValue) {
        if (preference == assistiveEnablePref) {
            handleAssistiveChanged(newValue);
        } else if (preference == autoStartPref) {
            handleAutoStartChanged(newValue);
        }

        return false;
    }

    private void handleAutoStartChanged(Object newValue) {
        final boolean value = (boolean) newValue;
        prefs.putBoolean("PREF_AUTO_START_ENABLE", value);
        autoStartPref.d(value);
    }

    private void handleAssistiveChanged(Object newValue) {
        final boolean value = (boolean) newValue;
        assistiveEnablePref.d(value);
        prefs.putBoolean("PREF_ASSISTIVE_TOUCH_ENABLE", value);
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
        boolean isNetworkAvailable = AppUtils.isNetworkAvailable(k());
        if (!isNetworkAvailable) {
            Snackbar snackbar = Snackbar.a(k().findViewById(android.R.id.content),
                    R.string.network_error, Snackbar.LENGTH_LONG);
            snackbar.a(R.string.common_try_again, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateApp();
                }
            });
            snackbar.b();
        }
    }

    // interstitial on every second launch, unless the user has upgraded
    private void showAdAndLaunch() {
        boolean showAd = adCount < 10 && (adCount % 2) == 0;
        boolean isVip = prefs.isVipUpgraded();
        showAd = showAd && !isVip;
        if (!adReady || adRequestId < 0 || !showAd) {
            startIntentSafely(pendingIntent);
        } else {
            InterstitialLoader.show(adRequestId);
        }
        adCount++;
        adCount = adCount % 10;
        Logger.logInfo("ad count: " + adCount);
    }

    @Override
    public void u() {
        prefs.unregisterListener(this);
        super.u();
    }

    @Override
    public void onTitleChanged(String newValue) {
        if (newValue.equals("PREF_ASSISTIVE_TOUCH_ENABLE")) {
            final boolean show = prefs.isAssistiveTouchEnabled();
            assistiveEnablePref.d(show);
        }
    }

    @Override
    public void onError(String error) {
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
        adRequestId = adId;
    }

    @Override
    public void onAdDisplayed(int adId) {
        startIntentSafely(pendingIntent);
        InterstitialLoader.load(k(), "YOUR_PLACEMENT_ID", "YOUR_AD_UNIT_ID", 2, this);
    }

    @Override
    public void onAdClosed(int adId) {
        startIntentSafely(pendingIntent);
        InterstitialLoader.load(k(), "YOUR_PLACEMENT_ID", "YOUR_AD_UNIT_ID", 2, this);
    }

    private void startIntentSafely(Intent pendingIntent) {
        try {
            a(pendingIntent);
        } catch (Exception ignore) {
            // failures to start the activity are ignored
        }
    }
}
