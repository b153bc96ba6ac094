/*
 * Each test puts one item type into the first slot of the main panel, shows the panel through
 * OverlayController, clicks the tile and reads the effect back from Robolectric's shadows: the
 * next started activity or service, system settings, manager state, toasts or the tile's icon.
 * AppTestCase clears the singletons after each test, so every click works on a fresh panel.
 * Accessibility-based actions are checked by replaying the started service intent into a built
 * AltiAccessibilityService. A custom camera shadow covers the flashlight's failure branch.
 */
package com.meltatec.easytouch.model;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.meltatec.easytouch.AppTestCase;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.panel.PanelManager;
import com.meltatec.easytouch.receiver.AltiDeviceAdminReceiver;
import com.meltatec.easytouch.service.AltiAccessibilityService;
import com.meltatec.easytouch.ui.brightnessctl.BrightnessControlActivity;
import com.meltatec.easytouch.ui.dummy.DummyActivity;
import com.meltatec.easytouch.ui.dummy.PermissionActivity;
import com.meltatec.easytouch.ui.screencapture.ScreenCapture;
import com.meltatec.easytouch.widget.DotView;
import com.meltatec.easytouch.widget.Mode;
import com.meltatec.easytouch.widget.OverlayController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.List;

/** Each panel action, clicked in the shown panel, and the branches it rests on. */
public class PanelActionsTest extends AppTestCase {

    /**
     * Idles after the mode switch so the dialog's RecyclerView lays out its first child, then
     * idles again after the click so work the action posts has run; the tile is returned for icon
     * checks and further clicks.
     */
    private static View click(int type) {
        PanelManager.getInstance().setMainItem(0, PanelItem.create(type));
        OverlayController.getInstance().start();
        OverlayController.getInstance().setMode(Mode.MODE_PANEL_MAIN);
        idle();
        // Relies on the mode switch having shown a dialog that holds the panel's RecyclerView;
        // slot 0 is its first child.
        View tile = ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)).getChildAt(0);
        tile.performClick();
        idle();
        return tile;
    }

    private static String startedAction(int type) {
        click(type);
        // Throws a NullPointerException if the click started no activity.
        return shadowOf(app()).getNextStartedActivity().getAction();
    }

    private static List<Integer> globalActions(int type) {
        // Writing the service's flattened name makes AppUtils.isAccessibilityActionBlocked return
        // false, since it splits the setting on ':' and compares each unflattened entry.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app(), AltiAccessibilityService.class).flattenToString());
        click(type);
        Intent sent = shadowOf(app()).getNextStartedService();
        // The click only sends an intent; it is replayed through onStartCommand (flags 0, start id
        // 1) on a built service, and the global actions are read from that service's shadow.
        return shadowOf(Robolectric.buildService(AltiAccessibilityService.class, sent).create().startCommand(0, 1).get())
                .getGlobalActionsPerformed();
    }

    private static Object system(String name) {
        return app().getSystemService(name);
    }

    @Test
    public void homeStartsTheLauncherAndClosesThePanel() {
        click(1);
        assertTrue(shadowOf(app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backPerformsTheGlobalBack() {
        assertEquals(singletonList(AccessibilityService.GLOBAL_ACTION_BACK), globalActions(2));
    }

    @Test
    public void powerOpensThePowerDialog() {
        assertEquals(singletonList(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG), globalActions(7));
    }

    @Test
    public void notificationsOpensTheShade() {
        assertEquals(singletonList(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS), globalActions(23));
    }

    @Test
    public void splitScreenTogglesSplitScreen() {
        assertEquals(singletonList(AccessibilityService.GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN), globalActions(24));
    }

    @Test
    public void accessibilityActionsAreDroppedUntilTheServiceIsEnabled() {
        click(2);
        // With no enabled-services setting, AppUtils treats the action as blocked, so no service
        // intent is sent.
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void recentAppsClosesThePanelQuietly() {
        click(3);
        // No activity is started; the only effect checked is the closed panel.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wifiTurnsOffAndTheTileGreysOut() {
        WifiManager wifi = (WifiManager) system(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        View tile = click(8);
        assertFalse(wifi.isWifiEnabled());
        ImageView icon = tile.findViewById(R.id.item_img);
        assertFalse(icon.isEnabled());
        // The tint for the icon's current state differs from white, which is also the fallback, so
        // the disabled state carries its own color.
        assertNotEquals(Color.WHITE, icon.getImageTintList().getColorForState(icon.getDrawableState(), Color.WHITE));
    }

    @Test
    public void bluetoothTurnsOn() {
        click(11);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void locationOpensLocationSettings() {
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, startedAction(12));
    }

    @Test
    public void rotationTurnsAutoRotationOn() {
        click(13);
        assertEquals(1, Settings.System.getInt(app().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
    }

    @Test
    public void flashlightTurnsTheTorchOnThenOff() {
        // The camera permission and the flash feature are both set before the click.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        View tile = click(14);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open().getParameters().getFlashMode());
        assertTrue(tile.findViewById(R.id.item_img).isEnabled());
        // A second click on the same tile, with no idle, turns the torch off and disables the
        // icon.
        tile.performClick();
        assertFalse(tile.findViewById(R.id.item_img).isEnabled());
    }

    /** A camera that opens but refuses to start its preview. */
    @Implements(Camera.class)
    public static class PreviewRefusingCamera extends ShadowCamera {
        /**
         * Static so the test can reach the shadow of the opened camera; it is set only when
         * startPreview is called.
         */
        static PreviewRefusingCamera opened;

        @Implementation
        @Override
        protected void startPreview() {
            // Recorded before throwing, so the test can check that the camera was released after
            // the failure.
            opened = this;
            throw new RuntimeException("preview refused");
        }
    }

    @Test
    @Config(shadows = PreviewRefusingCamera.class)
    public void flashlightReleasesACameraThatRefusesTheTorch() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        View tile = click(14);
        assertTrue(PreviewRefusingCamera.opened.isReleased());
        assertFalse(tile.findViewById(R.id.item_img).isEnabled());
    }

    @Test
    public void airplaneOpensAirplaneSettings() {
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, startedAction(15));
    }

    @Test
    public void volumeUpRaisesTheRing() {
        AudioManager audio = (AudioManager) system(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        click(16);
        // One click moves the ring stream one step: 3 becomes 4 here, and 3 becomes 2 in the next
        // test.
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void volumeDownLowersTheRing() {
        AudioManager audio = (AudioManager) system(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        click(17);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void screenshotOpensScreenCapture() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(18);
        assertEquals(ScreenCapture.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cleanRamKillsProcessesAndToastsTheMegabytesFreed() {
        // Runs AsyncTask work on the calling thread, so the clean finishes within the click and
        // its toast is there to read.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The ":remote" suffix on the process name is dropped: the package asked to be killed is
        // "com.other.app".
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.other.app:remote", 42, null);
        ShadowActivityManager manager = shadowOf((ActivityManager) system(Context.ACTIVITY_SERVICE));
        manager.setProcesses(singletonList(process));
        click(19);
        assertEquals("com.other.app", manager.getBackgroundPackage());
        assertEquals("Cleaned 0 MB", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brightnessCyclesAutoFullMediumLow() {
        // Starting from manual mode 0, the first click switches to automatic (1) and opens
        // nothing; each later click steps through 255, 120 and 20, writes that value, switches
        // back to manual and starts BrightnessControlActivity with the value as a float extra.
        Settings.System.putInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        View tile = click(20);
        assertEquals(1, Settings.System.getInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertNull(shadowOf(app()).getNextStartedActivity());
        for (int value : new int[]{255, 120, 20}) {
            tile.performClick();
            idle();
            Intent next = shadowOf(app()).getNextStartedActivity();
            assertEquals(BrightnessControlActivity.class.getName(), next.getComponent().getClassName());
            // A delta of 0 requires the float extra to equal the written integer exactly.
            assertEquals(value, next.getFloatExtra("brightness value", -1), 0);
            assertEquals(value, Settings.System.getInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
            assertEquals(0, Settings.System.getInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        }
    }

    @Test
    public void openPanelShowsThePanelFromTheDot() {
        OverlayController.getInstance().start();
        // The click is performed on the PanelItem itself, with no tile involved, and still shows
        // the panel dialog.
        PanelItem.create(21).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void hideTouchHidesPanelAndDot() {
        click(22);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The first view added to the window manager is the dot; it is made INVISIBLE, not
        // removed.
        View dot = ((ShadowWindowManagerImpl) Shadow.extract(system(Context.WINDOW_SERVICE))).getViews().get(0);
        assertTrue(dot instanceof DotView);
        assertEquals(View.INVISIBLE, dot.getVisibility());
    }

    @Test
    public void lockScreenLocksWithAnActiveAdmin() {
        // With the receiver set as active admin, the click locks the device; without it, the next
        // test sees DummyActivity started and no lock.
        shadowOf((DevicePolicyManager) system(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(app(), AltiDeviceAdminReceiver.class));
        click(10);
        assertTrue(((KeyguardManager) system(Context.KEYGUARD_SERVICE)).isDeviceLocked());
    }

    @Test
    public void lockScreenWithoutAdminAsksToActivateIt() {
        click(10);
        assertEquals(DummyActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(((KeyguardManager) system(Context.KEYGUARD_SERVICE)).isDeviceLocked());
    }

    @Test
    public void missingPermissionOpensPermissionActivityAndClosesThePanel() {
        ((AppOpsManager) system(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(),
                app().getPackageName(), AppOpsManager.MODE_ERRORED);
        click(13);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_SETTINGS}, next.getStringArrayExtra("intent_key_permissions"));
        assertEquals(app().getString(R.string.permission_explain_write_setting), next.getStringExtra("intent_key_permission_explain"));
        assertEquals(0, Settings.System.getInt(app().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
