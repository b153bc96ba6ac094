/*
 * Checks the splash screen's timing and the settings screen that follows it. The splash reads
 * PREF_FIRST_LAUNCH. On a first launch it waits about three seconds; on later launches it shows a
 * loaded ad for about four seconds, or about three when no ad loads; then it opens
 * SettingActivity. The settings tests cover the preference list, a tips dialog that, once
 * dismissed, does not appear again, and the overlay permission, on which starting
 * AssistiveTouchService depends.
 */
package com.meltatec.easytouch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.MobileAds;
import com.meltatec.easytouch.AppTestCase;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.service.AssistiveTouchService;
import com.meltatec.easytouch.ui.settings.SettingActivity;
import com.meltatec.easytouch.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The launcher screen, then the settings screen and its overlay permission. */
public class AppStartTest extends AppTestCase {

    /** The splash, its shimmer stopped: Robolectric's clock runs ahead while an animator runs. */
    private static Activity splash() {
        // The shimmer is stopped after create() but before start(), so no animator is running once
        // the screen becomes visible.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        ((ShimmerFrameLayout) controller.get().findViewById(R.id.shimmer_view_container)).stopShimmerAnimation();
        return controller.start().resume().visible().get();
    }

    @Test
    public void firstLaunchWaitsThreeSecondsThenOpensSettings() {
        Activity splash = splash();
        // Nothing has started at 2.5 s, and SettingActivity has started by 3.1 s, so the delay
        // lies between the two.
        idleFor(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(600);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // The first launch also clears the flag, so later launches take the ad path.
        assertFalse(app().getPrefStore().getBoolean("PREF_FIRST_LAUNCH", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchShowsTheLoadedAdForFourSecondsThenOpensSettings() {
        app().getPrefStore().putBoolean("PREF_FIRST_LAUNCH", false);
        Activity splash = splash();
        // At 3.9 s the ad sits in its container and nothing has started yet; by 4.1 s the splash
        // has opened SettingActivity.
        idleFor(3900);
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.layout_ad_container)).getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterLaunchWaitsThreeSecondsWhenNoAdLoads() {
        app().getPrefStore().putBoolean("PREF_FIRST_LAUNCH", false);
        // With both ad networks failing, the timing matches the first-launch case.
        MobileAds.failNextLoads(true);
        AudienceNetworkAds.failNextLoads(true);
        Activity splash = splash();
        idleFor(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(600);
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void settingsListsPreferencesShowsTipsOnceAndStartsTheServiceWithOverlay() {
        // With overlay permission already granted, the screen starts the service without asking
        // for the permission.
        ShadowSettings.setCanDrawOverlays(true);
        AppCompatActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity
                .getSupportFragmentManager().findFragmentById(R.id.first_setting_container);
        assertNotNull(fragment.findPreference(activity.getString(R.string.pref_key_display)));
        assertNotNull(fragment.findPreference(activity.getString(R.string.pref_key_uninstall)));

        // The tips dialog shows on the first visit. Cancel turns isShowTips off, so the second
        // SettingActivity below shows no dialog at all.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        tips.findViewById(R.id.btnCancel).performClick();
        assertFalse(tips.isShowing());
        assertFalse(app().getPrefStore().isShowTips());

        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(AssistiveTouchService.class.getName(), service.getComponent().getClassName());

        ShadowDialog.reset();
        Robolectric.buildActivity(SettingActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingsAsksForTheOverlayAndExplainsWhenRefused() {
        // Without overlay permission, the screen opens the system overlay page with request code
        // 102.
        ShadowSettings.setCanDrawOverlays(false);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertEquals(102, asked.requestCode);
        Intent request = asked.intent;

        // A refusal brings up a dialog with the overlay explanation, and its positive button asks
        // again; no service is started at any point.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_explain_overlay),
                dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(app()).getNextStartedService());
    }
}
