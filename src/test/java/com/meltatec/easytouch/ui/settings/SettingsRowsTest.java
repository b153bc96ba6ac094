/*
 * Walks the main settings list and checks what each row that is not a settings sub-screen does:
 * store pages, the privacy page, the rate and update prompts, uninstall with an active device
 * admin, the remove-ads purchase, and the interstitial and native ads. settings() builds a visible
 * SettingActivity and keeps it and its SettingsFragment in fields. row() scrolls a preference into
 * view and returns its bound view, so clicks go through the real row. Started intents are compared
 * through target(). One test needs no screen and checks the remote-config default.
 */
package com.meltatec.easytouch.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceGroup;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.BillingClient;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.meltatec.easytouch.AppTestCase;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.receiver.AltiDeviceAdminReceiver;
import com.meltatec.easytouch.ui.more_app.MarketActivity;
import com.meltatec.easytouch.ui.privacy.PrivacyActivity;
import com.meltatec.easytouch.ui.screencapture.ScreenCapturePreview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The settings list's other rows, ads, purchase and remote config. */
public class SettingsRowsTest extends AppTestCase {

    /**
     * Both fields are set only by settings(); tests that never call it leave them null, and the
     * back-press test relies on that to build the activity lazily.
     */
    private SettingActivity activity;
    private SettingsFragment fragment;

    private void settings() {
        ShadowSettings.setCanDrawOverlays(true);
        app().getPrefStore().putBoolean("PREF_SHOW_TIPS", false);
        // visible() attaches the window, so the list is laid out and its rows have view holders.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        idle();
        fragment = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.first_setting_container);
    }

    private Preference pref(int key) {
        return fragment.findPreference(activity.getString(key));
    }

    private View row(int key) {
        // findViewHolderForAdapterPosition only returns holders for rows that are laid out, so the
        // row is scrolled into view first; a row still off screen would give null and throw.
        fragment.scrollToPreference(pref(key));
        idle();
        RecyclerView list = fragment.getListView();
        // The list's adapter implements PreferencePositionCallback, which maps a preference to its
        // current adapter position.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter())
                .getPreferenceAdapterPosition(pref(key));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        // Explicit intents are named by their component class; implicit ones, such as store pages
        // and uninstall, by their data URI.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    private Activity open(int key, Class<?> screen) {
        row(key).performClick();
        idle();
        Intent intent = next();
        // The click must have started exactly this screen; the same intent then builds it.
        assertEquals(screen.getName(), target(intent));
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void moreAppsListsThreeAppsAndInstallOpensTheStorePage() {
        settings();
        Activity market = open(R.string.pref_key_more, MarketActivity.class);
        idle();
        RecyclerView list = market.findViewById(R.id.rvMarket);
        // Position 1's install button opens that app's store page. With checkActivities(true),
        // Robolectric throws ActivityNotFoundException for an intent that no activity resolves,
        // and position 0's click must still leave the market screen running.
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnInstall).performClick();
        assertEquals("market://details?id=com.videoeditor.moviemaker",
                target(shadowOf(market).getNextStartedActivity()));
        shadowOf(app()).checkActivities(true);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnInstall).performClick();
        assertFalse(market.isFinishing());
    }

    @Test
    public void privacyPolicyShowsTheAssetPage() throws Exception {
        settings();
        Activity privacy = open(R.string.pref_key_privacy_policy, PrivacyActivity.class);
        WebView web = privacy.findViewById(R.id.wv_privacy_policy);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
        // read() returns -1 for an empty asset, so > 0 also checks that the page has content with
        // a non-zero first byte.
        assertTrue(app().getAssets().open("privacy_policy.html").read() > 0);
    }

    @Test
    public void rateRowOffersRetryWithoutNetworkAndOpensTheStorePageWithIt() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored for the retry.
        NetworkInfo up = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        settings();
        row(R.string.pref_key_rate).performClick();
        idle();
        // Offline, the click starts nothing and a snackbar offers a retry.
        assertNull(next());
        TextView text = activity.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.network_error), text.getText().toString());
        TextView action = activity.findViewById(R.id.snackbar_action);
        assertEquals(activity.getString(R.string.common_try_again), action.getText().toString());

        shadowOf(cm).setActiveNetworkInfo(up);
        // The retry checks the network again, so once the network is restored it opens the store
        // page.
        action.performClick();
        assertEquals("market://details?id=com.meltatec.easytouch", target(next()));
    }

    @Test
    public void backPressesTwoFiveAndEightOfferTheRateDialog() {
        StringBuilder offered = new StringBuilder();
        Dialog rate = null;
        // A press that finishes the activity makes the next press run on a fresh activity, yet the
        // offers come only at 2, 5 and 8, so the press count carries over between instances. Press
        // 3 lands on the activity still showing the dialog and finishes it.
        for (int press = 1; press <= 11; press++) {
            if (activity == null || activity.isFinishing()) settings();
            activity.onBackPressed();
            if (!activity.isFinishing()) {
                offered.append(press);
                rate = ShadowDialog.getLatestDialog();
            }
        }
        // rate holds the dialog from press 8, the last one offered.
        assertEquals("258", offered.toString());
        assertTrue(rate.isShowing());
        assertEquals(activity.getString(R.string.rate_dialog_yes),
                ((TextView) rate.findViewById(R.id.rate_yes)).getText().toString());
        // Yes opens the app's own store page; No then dismisses the dialog.
        rate.findViewById(R.id.rate_yes).performClick();
        assertEquals("market://details?id=com.meltatec.easytouch", target(next()));
        rate.findViewById(R.id.rate_no).performClick();
        assertFalse(rate.isShowing());
    }

    @Test
    public void remoteConfigStoresTheDefaultLatestVersionWhenTheFetchFails() {
        // Nothing is stored before queued work runs; after idle() the failed fetch leaves the
        // default 1.
        assertEquals(-1, app().getPrefStore().getInt("PREF_LASTEST_VERSION_CODE", -1));
        idle();
        assertEquals(1, app().getPrefStore().getInt("PREF_LASTEST_VERSION_CODE", -1));
    }

    @Test
    public void updateRowSaysLatestOrOffersTheUpdate() {
        settings();
        row(R.string.pref_key_update).performClick();
        // A stored latest version of 1 counts as current, so the row shows a toast and no dialog.
        assertEquals(activity.getString(R.string.app_common_latest_version), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Storing 2 marks a newer version, and the same row now shows the update dialog, which
        // reuses the rate dialog's button ids.
        app().getPrefStore().putInt("PREF_LASTEST_VERSION_CODE", 2);
        row(R.string.pref_key_update).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        TextView yes = update.findViewById(R.id.rate_yes);
        assertEquals(activity.getString(R.string.update_dialog_yes), yes.getText().toString());
        yes.performClick();
        assertEquals("market://details?id=com.meltatec.easytouch", target(next()));
    }

    @Test
    public void uninstallAsksToDeactivateAnActiveAdminElseOpensTheUninstallScreen() {
        ComponentName admin = new ComponentName(app(), AltiDeviceAdminReceiver.class);
        settings();
        DevicePolicyManager dpm = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // With the receiver active as device admin, uninstalling must first ask to remove it; no
        // intent is started until the positive button is pressed.
        shadowOf(dpm).setActiveAdmin(admin);
        row(R.string.pref_key_uninstall).performClick();
        assertNull(next());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.remove_device_administrator),
                dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming deactivates the admin and only then starts ACTION_DELETE for the app's
        // package.
        assertFalse(dpm.isAdminActive(admin));
        Intent delete = next();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.meltatec.easytouch", target(delete));

        // Clearing the latest dialog makes the null check below mean that no new dialog opened
        // once no admin was active.
        ShadowDialog.reset();
        row(R.string.pref_key_uninstall).performClick();
        assertEquals(Intent.ACTION_DELETE, next().getAction());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void removeAdsPurchaseDropsTheAdRowsAndStopsAds() {
        settings();
        row(R.string.pref_key_vip_upgrade).performClick();
        idle();
        // Clicking the row alone upgrades nothing; only a delivered purchase does.
        assertFalse(app().getPrefStore().isVipUpgraded());
        assertNotNull(pref(R.string.pref_key_vip_upgrade));

        // After the remove_ad purchase, the flag is stored and the upgrade row and both ad rows
        // are gone from the list.
        BillingClient.deliverPurchase("remove_ad");
        idle();
        assertTrue(app().getPrefStore().getBoolean("PREF_VIP_UPGRADED", false));
        assertNull(pref(R.string.pref_key_vip_upgrade));
        assertNull(pref(R.string.pref_key_ad_large));
        assertNull(pref(R.string.pref_key_ad_medium));
        row(R.string.pref_key_display).performClick();
        Intent display = next();
        assertEquals(DisplaySettingActivity.class.getName(), target(display));
        Activity screen = Robolectric.buildActivity(DisplaySettingActivity.class, display).setup().get();
        idle();
        // A screen opened after the purchase leaves its ad container empty.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.layout_ad_container)).getChildCount());
    }

    @Test
    public void everySecondOpeningShowsALoadedInterstitialThenOpensTheScreenOnceAndReloads() {
        settings();
        // Odd openings 1, 3, 5 and so on show the interstitial. With Audience Network failing, ads
        // still come at 1 and 3. Once the Mobile Ads flag is also set, with neither flag set back,
        // no opening shows one.
        assertEquals("1 3 5 7 9 11 ", openingsShowingAnAd(12));
        AudienceNetworkAds.failNextLoads(true);
        settings();
        assertEquals("1 3 ", openingsShowingAnAd(4));
        MobileAds.failNextLoads(true);
        settings();
        assertEquals("", openingsShowingAnAd(2));
    }

    /** Opens the display screen that many times; each opening must start it exactly once. */
    private String openingsShowingAnAd(int openings) {
        StringBuilder shown = new StringBuilder();
        for (int opening = 1; opening <= openings; opening++) {
            row(R.string.pref_key_display).performClick();
            Intent direct = next();
            // No direct start means the click was held back for an ad.
            if (direct == null) shown.append(opening).append(' ');
            idle();
            // After idle the screen is started either way, directly or through the ad path, and
            // never a second time.
            assertEquals(DisplaySettingActivity.class.getName(), target(direct != null ? direct : next()));
            assertNull(next());
        }
        return shown.toString();
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void nativeAdsFillTheRowsAndScreensAndStayEmptyWithoutFill() {
        settings();
        for (int key : new int[]{R.string.pref_key_ad_medium, R.string.pref_key_ad_large}) {
            // When loads succeed, both native ad rows hold one filled child.
            assertEquals(1, ((ViewGroup) row(key).findViewById(R.id.layout_ad_container)).getChildCount());
        }
        assertAdScreens(1);
        MobileAds.failNextLoads(true);
        AudienceNetworkAds.failNextLoads(true);
        // With both networks failing, each screen's ad container stays empty.
        assertAdScreens(0);
    }

    /**
     * Builds each screen with the same intent; the image_path extra is for any screen that reads
     * it, and the assert message names the screen that fails.
     */
    private static void assertAdScreens(int children) {
        for (Class<?> screen : new Class<?>[]{DisplaySettingActivity.class, GestureSettingActivity.class,
                MarketActivity.class, ScreenCapturePreview.class}) {
            Activity a = Robolectric.buildActivity(screen.asSubclass(Activity.class),
                    new Intent().putExtra("image_path", "none.png")).setup().get();
            idle();
            assertEquals(screen.getName(), children,
                    ((ViewGroup) a.findViewById(R.id.layout_ad_container)).getChildCount());
        }
    }
}
