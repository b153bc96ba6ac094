/*
 * Runs the floating overlay end to end: the settings switch and the boot broadcast that start
 * AssistiveTouchService, its foreground notification, the dot's look, dragging, side snapping and
 * saved position, tap and double-tap gestures, and the panel's pages and items. The dot is looked
 * up among the views the shadow window manager holds, so its removal shows up as null. The panel
 * is whatever dialog was shown last. Touch helpers send events straight to the dot in its own
 * coordinates, and fixed idleFor() waits let the delayed tap handling and the snap animation
 * finish.
 */
package com.meltatec.easytouch.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltatec.easytouch.AppTestCase;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.model.PanelItem;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.service.AssistiveTouchService;
import com.meltatec.easytouch.ui.settings.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The touch switch, boot start, the service, the dot and the panel; snap and double tap. */
public class TouchOverlayTest extends AppTestCase {

    /**
     * Returns null once no DotView is attached, which is how tests see that the overlay was
     * removed.
     */
    private static DotView dot() {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(
                app().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v instanceof DotView) return (DotView) v;
        }
        return null;
    }

    /**
     * startCommand passes flags 0 and start id 1; a null intent is allowed here.
     */
    private static AssistiveTouchService startService(Intent intent) {
        AssistiveTouchService service = Robolectric.buildService(AssistiveTouchService.class, intent)
                .create().startCommand(0, 1).get();
        idle();
        return service;
    }

    private static void touch(int action, float x, float y) {
        touch(dot(), action, x, y);
    }

    private static void tap() {
        // (25, 25) lies inside the dot at its default 50-pixel width.
        touch(MotionEvent.ACTION_DOWN, 25, 25);
        touch(MotionEvent.ACTION_UP, 25, 25);
    }

    /**
     * Moves the dot right by toX - 25 and releases; the wait lets the snap finish before the
     * stored x is read.
     */
    private static void drag(float toX) {
        touch(MotionEvent.ACTION_DOWN, 25, 200);
        touch(MotionEvent.ACTION_MOVE, toX, 250);
        touch(MotionEvent.ACTION_UP, toX, 250);
        idleFor(300);
    }

    private static SwitchPreferenceCompat switchPref(SettingActivity activity, int key) {
        return (SwitchPreferenceCompat) ((PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.first_setting_container)).findPreference(activity.getString(key));
    }

    private static Dialog panel() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static View tile(int i) {
        // getChildAt counts laid-out children, so i matches a panel position only while the grid
        // shows from its first item.
        return ((RecyclerView) panel().findViewById(R.id.recycler_view)).getChildAt(i);
    }

    private static CharSequence title(int i) {
        return title(tile(i));
    }

    @Test
    public void touchSwitchStartsAndStopsTheServiceAndFollowsThePref() {
        ShadowSettings.setCanDrawOverlays(true);
        PrefStore prefs = app().getPrefStore();
        prefs.putBoolean("PREF_ASSISTIVE_TOUCH_ENABLE", false);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Services started while the screen was set up are cleared, so the next recorded start is
        // the one from the switch.
        shadowOf(app()).clearStartedServices();
        SwitchPreferenceCompat pref = switchPref(activity, R.string.pref_key_assistive_enable);
        assertFalse(pref.isChecked());

        pref.performClick();
        assertTrue(prefs.isAssistiveTouchEnabled());
        assertTrue(prefs.isPermissionOverlay());
        // Robolectric only records the start; the recorded intent is then used to build and run
        // the service.
        startService(shadowOf(app()).getNextStartedService());
        assertTrue(dot().isShown());
        PanelItem.create(21).performClick();
        Dialog panel = panel();
        assertTrue(panel.isShowing());

        // Switching off removes the dot, hides the open panel and records a stop of the service.
        pref.performClick();
        assertFalse(prefs.isAssistiveTouchEnabled());
        assertNull(dot());
        assertFalse(panel.isShowing());
        assertEquals(AssistiveTouchService.class.getName(),
                shadowOf(app()).getNextStoppedService().getComponent().getClassName());

        prefs.putBoolean("PREF_ASSISTIVE_TOUCH_ENABLE", true);
        // A pref changed elsewhere reaches the switch once the key change is announced.
        prefs.notifyKeyChanged("PREF_ASSISTIVE_TOUCH_ENABLE");
        assertTrue(pref.isChecked());
    }

    @Test
    public void bootStartsTheServiceOnlyWithAutoStartOn() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(app()).clearStartedServices();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // With auto start off, the boot broadcast starts nothing.
        assertNull(shadowOf(app()).getNextStartedService());

        switchPref(activity, R.string.pref_key_auto_start).performClick();
        assertTrue(app().getPrefStore().isAutoStartEnabled());
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(AssistiveTouchService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void serviceRunsInTheForegroundAndShowsTheDot() {
        Notification notification = shadowOf(startService(null)).getLastForegroundNotification();
        // The custom content view is inflated into a throwaway parent so that its two lines can be
        // read.
        View content = notification.contentView.apply(app(), new FrameLayout(app()));
        assertEquals(app().getString(R.string.app_name), ((TextView) content
                .findViewById(R.id.notification_layout_tv_first)).getText().toString());
        assertEquals(app().getString(R.string.notification_line2), ((TextView) content
                .findViewById(R.id.notification_layout_tv_second)).getText().toString());
        assertEquals(R.drawable.ic_touch_notification, notification.getSmallIcon().getResId());
        assertEquals(SettingActivity.class.getName(), shadowOf(notification.contentIntent)
                .getSavedIntent().getComponent().getClassName());
        assertTrue(dot().isShown());
    }

    @Test
    public void dotShowsItsLookMovesSnapsAndRunsTheDefaultGestures() {
        PrefStore prefs = app().getPrefStore();
        prefs.putInt("PREF_TOUCH_ICON", R.drawable.ic_touch_2);
        prefs.putInt("PREF_DISPLAY_ALPHA", 60);
        prefs.putInt("PREF_DISPLAY_SIZE", 200);
        startService(null);
        DotView dot = dot();
        assertEquals(R.drawable.ic_touch_2, shadowOf(dot.getDrawable()).getCreatedFromResId());
        // Stored alpha 60 shows as 0.6, and stored size 200 gives a 100-pixel dot.
        assertEquals(0.6f, dot.getAlpha(), 0.001f);
        assertEquals(100, dot.getWidth());

        touch(MotionEvent.ACTION_DOWN, 50, 200);
        touch(MotionEvent.ACTION_MOVE, 240, 300);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) dot.getLayoutParams();
        // A move of 190 (240 minus 50) shifts x from 0 to 190 while the finger is still down.
        assertEquals(190, params.x);
        touch(MotionEvent.ACTION_UP, 240, 300);
        idleFor(300);
        // On release the dot snaps right to 215; the 50-pixel dot in the snap test lands on 265,
        // so both right edges end at 315. The snapped x and the current y are then stored.
        assertEquals(215, params.x);
        assertEquals(215, prefs.getInt("touch_dot_x", -1));
        assertEquals(params.y, prefs.getInt("touch_dot_y", -1));
        OverlayController.getInstance().destroy();
        // Destroying and restarting the controller places the new dot at the stored position.
        OverlayController.getInstance().start();
        params = (WindowManager.LayoutParams) dot().getLayoutParams();
        assertEquals(215, params.x);
        assertEquals(prefs.getInt("touch_dot_y", -1), params.y);

        tap();
        // A single tap opens the panel only after a wait, and the dot is hidden while the panel is
        // open.
        idleFor(400);
        assertTrue(panel().isShowing());
        assertFalse(dot().isShown());
        panel().cancel();
        idle();
        tap();
        idleFor(100);
        // Two taps 100 ms apart make a double tap, which by default opens the panel at once.
        tap();
        assertTrue(panel().isShowing());
        panel().cancel();
        idleFor(400);
        prefs.putInt("touch_gesture_action2", 1);
        tap();
        idleFor(100);
        tap();
        // With double tap set to action 1, home starts once; the next start is null, so the first
        // tap did not also act.
        assertTrue(shadowOf(app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertNull(shadowOf(app()).getNextStartedActivity());
        touch(MotionEvent.ACTION_DOWN, 25, 25);
        // A press held for 1000 ms leaves the dot INVISIBLE and shows no panel.
        idleFor(1000);
        assertEquals(View.INVISIBLE, dot().getVisibility());
        assertFalse(panel().isShowing());
    }

    @Test
    public void panelSwitchesPagesRunsItemsAndGivesBackTheDot() {
        startService(null);
        tap();
        idleFor(400);
        Dialog panel = panel();
        // The main page has Favourite at 1. Opening it shows a page of 9 tiles whose first has no
        // title, and tile 4 there leads back to the main page.
        assertEquals("Favourite", title(1));
        tile(1).performClick();
        assertNull(title(0));
        assertEquals(9, ((RecyclerView) panel.findViewById(R.id.recycler_view)).getChildCount());
        tile(4).performClick();
        idleFor(300);
        assertEquals("Favourite", title(1));

        // Tile 3 opens a page that starts with Wi-Fi. A click toggles Wi-Fi and keeps the panel
        // open, while a long click opens Wi-Fi settings, closes the panel and brings the dot back.
        tile(3).performClick();
        assertEquals("Wi-Fi", title(0));
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        boolean wifiOn = wifi.isWifiEnabled();
        tile(0).performClick();
        assertEquals(!wifiOn, wifi.isWifiEnabled());
        assertTrue(panel.isShowing());
        tile(0).performLongClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        idle();
        assertFalse(panel.isShowing());
        assertTrue(dot().isShown());

        tap();
        idleFor(400);
        // A fresh tap reopens the main page, where Home at 4 starts the home screen and closes the
        // panel.
        assertEquals("Home", title(4));
        tile(4).performClick();
        assertTrue(shadowOf(app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        idle();
        assertFalse(panel.isShowing());
        assertTrue(dot().isShown());
    }

    @Test
    public void releaseSnapsToTheNearerSideWithTheMidpointOnTheLeft() {
        startService(null);
        // From a start of x 0, as in the dot test, drag(185) leaves x at 160 and snaps left to 5,
        // while drag(186) leaves x at 161 and snaps right to 265. The boundary therefore lies
        // between 160 and 161, and 160 goes left.
        drag(185);
        assertEquals(5, app().getPrefStore().getInt("touch_dot_x", -1));
        drag(186);
        assertEquals(265, app().getPrefStore().getInt("touch_dot_x", -1));
    }
}
