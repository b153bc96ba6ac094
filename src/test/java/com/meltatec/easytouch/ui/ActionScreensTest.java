/*
 * Runs each screen the panel actions open under Robolectric, and checks what the screen asks the
 * system for, what it shows and when it finishes. The permission, device-admin and screen-capture
 * screens start an activity for a result. The tests read that request from ShadowActivity and hand
 * back a result to drive the next step. For screen capture, a shadow of ImageReader's surface
 * image supplies one padded gray plane, and a media projection is granted through a binder proxy
 * so a virtual display gets created. The overlay dot added by OverlayController is read back from
 * the window manager shadow to see it hidden during capture and shown again after.
 */
package com.meltatec.easytouch.ui;

import static java.util.Collections.emptySet;
import static java.util.Collections.singleton;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.compat.Compatibility;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.google.common.util.concurrent.MoreExecutors;
import com.meltatec.easytouch.AppTestCase;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.receiver.AltiDeviceAdminReceiver;
import com.meltatec.easytouch.ui.brightnessctl.BrightnessControlActivity;
import com.meltatec.easytouch.ui.dummy.DummyActivity;
import com.meltatec.easytouch.ui.dummy.PermissionActivity;
import com.meltatec.easytouch.ui.screencapture.ScreenCapture;
import com.meltatec.easytouch.ui.screencapture.ScreenCapturePreview;
import com.meltatec.easytouch.ui.test.TestActivity;
import com.meltatec.easytouch.widget.OverlayController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Arrays;

/** The screens the panel actions open, and the test screen. */
public class ActionScreensTest extends AppTestCase {

    /**
     * Builds the intent PermissionActivity reads: a one-element permission array plus an
     * explanation text, which may be null.
     */
    private static Intent permissionIntent(String permission, String explanation) {
        return new Intent(app(), PermissionActivity.class).putExtra("intent_key_permissions", new String[]{permission})
                .putExtra("intent_key_permission_explain", explanation);
    }

    @Test
    public void permissionActivityOpensWriteSettingsScreenAndFinishes() {
        ((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ERRORED);
        // With the write-settings app-op set to errored, the screen toasts the explanation and
        // opens the system write-settings page for this package.
        Activity activity = Robolectric.buildActivity(PermissionActivity.class,
                permissionIntent(Manifest.permission.WRITE_SETTINGS, "Allow settings")).setup().get();
        assertEquals("Allow settings", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.getAction());
        assertEquals(Uri.parse("package:" + app().getPackageName()), asked.intent.getData());
        // The screen stays open while the system page is up, and finishes once its result comes
        // back.
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionActivityRequestsRuntimePermissionsAndFinishes() {
        // CAMERA goes through the runtime permission request instead. A grant result of 0, which
        // is PERMISSION_GRANTED, ends the screen.
        Activity activity = Robolectric.buildActivity(PermissionActivity.class,
                permissionIntent(Manifest.permission.CAMERA, null)).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dummyActivityAsksToActivateTheAdminAndFinishes() {
        // The device admin request names AltiDeviceAdminReceiver, and even a cancelled result
        // finishes the screen.
        Activity activity = Robolectric.buildActivity(DummyActivity.class).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, asked.intent.getAction());
        assertEquals(new ComponentName(app(), AltiDeviceAdminReceiver.class),
                asked.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void brightnessControlAppliesTheValueToItsWindowAndFinishes() {
        // The extra is on a 0 to 255 scale and reaches the window as a fraction: 120 becomes 120 /
        // 255, about 0.47. The screen then finishes on its own within 500 ms.
        Activity activity = Robolectric.buildActivity(BrightnessControlActivity.class,
                new Intent().putExtra("brightness value", 120f)).setup().get();
        assertEquals(120f / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        idleFor(500);
        assertTrue(activity.isFinishing());
    }

    /** Stands in for the display compositor: the reader's frame is one gray plane with padded rows. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class DisplayFrame extends ShadowImageReader.ShadowSurfaceImage {
        /**
         * The SurfaceImage this shadow belongs to, passed to the plane constructor as the plane's
         * owner.
         */
        @RealObject private Object image;

        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int readerFormat, long readerUsage) throws Exception {
            // SurfacePlane is a hidden inner class, so it is found and constructed by reflection.
            Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            // Four bytes per pixel plus eight pixels of padding per row. A width of 100 gives a
            // row stride of (100 + 8) * 4 = 432 bytes, so code reading the frame has to step rows
            // by the stride, not by width times four.
            int rowStride = (getWidth() + 8) * 4;
            byte[] pixels = new byte[rowStride * getHeight()];
            // Every byte is 0x80, so every channel of every pixel is mid gray.
            Arrays.fill(pixels, (byte) 0x80);
            Object planes = Array.newInstance(planeClass, 1);
            // The constructor arguments are the owning image, the row stride, a pixel stride of 4
            // and the wrapped buffer, in that order.
            Array.set(planes, 0, ReflectionHelpers.callConstructor(planeClass,
                    ReflectionHelpers.ClassParameter.from(image.getClass(), image),
                    ReflectionHelpers.ClassParameter.from(int.class, rowStride),
                    ReflectionHelpers.ClassParameter.from(int.class, 4),
                    ReflectionHelpers.ClassParameter.from(ByteBuffer.class, ByteBuffer.wrap(pixels))));
            return planes;
        }
    }

    /** Lets ScreenCapture ask for the projection, grants it, and posts a frame to its reader. */
    private static void grantProjectionAndPostAFrame(Activity activity) {
        // The projection request comes from posted work, so the clock is run one second before the
        // request is read.
        idleFor(1000);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, asked.requestCode);
        // The compatibility change with this id is disabled only while the result is delivered,
        // and the overrides are cleared right after.
        Compatibility.setOverrides(new Compatibility.ChangeConfig(emptySet(), singleton(269849258L)));
        Binder projection = new Binder();
        // The proxy answers every boolean method with true and every other method with null, which
        // lets the framework accept it as a granted projection.
        projection.attachInterface((IMediaProjection) Proxy.newProxyInstance(ActionScreensTest.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (p, m, a) -> m.getReturnType() == boolean.class ? true : null),
                "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        // The binder is put under the extra key from which the framework reads the projection.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", projection);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtras(extras));
        Compatibility.clearOverrides();
        Display[] displays = ((DisplayManager) app().getSystemService(Context.DISPLAY_SERVICE)).getDisplays();
        // The newest display is the one the capture created, named screencap.
        assertEquals("screencap", displays[displays.length - 1].getName());

        // Posting one canvas to the reader's surface queues a frame, and idle() delivers it to the
        // screen, which saves it and moves on.
        Surface mirror = ((ImageReader) ReflectionHelpers.getField(activity, "imageReader")).getSurface();
        mirror.unlockCanvasAndPost(mirror.lockCanvas(null));
        idle();
    }

    /**
     * The overlay dot is taken to be the first view held by the window manager, so
     * OverlayController must be started before anything else adds a view.
     */
    private static View dot() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews().get(0);
    }

    @Test
    @Config(shadows = DisplayFrame.class)
    public void screenCaptureHidesTheDotSavesAFrameAndOpensThePreview() {
        // The dot has to exist before capture starts so that the screen has something to hide.
        OverlayController.getInstance().start();
        Activity activity = Robolectric.buildActivity(ScreenCapture.class).setup().get();
        assertEquals(View.INVISIBLE, dot().getVisibility());
        grantProjectionAndPostAFrame(activity);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenCapturePreview.class.getName(), preview.getComponent().getClassName());
        File saved = new File(preview.getStringExtra("image_path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots"), saved.getParentFile());
        // The saved JPEG is in Pictures/Screenshots on external storage and is not empty; the dot
        // is visible again and the screen finishes.
        assertTrue(saved.getName().endsWith(".jpeg") && saved.length() > 0);
        assertEquals(View.VISIBLE, dot().getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = DisplayFrame.class)
    public void screenCaptureDeclinedOrUnsavedBringsTheDotBackAndFinishes() throws Exception {
        OverlayController.getInstance().start();
        Activity declined = Robolectric.buildActivity(ScreenCapture.class).setup().get();
        idleFor(1000);
        // Refusing the projection request still brings the dot back and finishes the screen.
        shadowOf(declined).receiveResult(shadowOf(declined).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, dot().getVisibility());
        assertTrue(declined.isFinishing());

        // A file where the folder should be: the JPEG cannot be written
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        Activity unsaved = Robolectric.buildActivity(ScreenCapture.class).setup().get();
        assertEquals(View.INVISIBLE, dot().getVisibility());
        // The frame still arrives, but the save fails, and the screen restores the dot and
        // finishes anyway.
        grantProjectionAndPostAFrame(unsaved);
        assertEquals(View.VISIBLE, dot().getVisibility());
        assertTrue(unsaved.isFinishing());
    }

    @Test
    public void previewShowsSharesAndDeletesTheScreenshot() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "shot.jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 bitmap gives the preview a known 4:3 shape to check against.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Glide is torn down and rebuilt with direct executors, so resizing and disk caching run
        // on the calling thread and idle() is enough for the image to load. It is torn down again
        // after the load so this setup does not carry over.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        Glide.setup(new GlideBuilder(app()).setResizeService(MoreExecutors.newDirectExecutorService())
                .setDiskCacheService(MoreExecutors.newDirectExecutorService()));
        Activity preview = Robolectric.buildActivity(ScreenCapturePreview.class,
                new Intent().putExtra("image_path", file.getAbsolutePath())).setup().get();
        idle();
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        Drawable shown = ((ImageView) preview.findViewById(R.id.imagepreview)).getDrawable();
        // Both sides are scaled to a width of 320, so the check passes for any drawable size with
        // a 4:3 shape: 320 * 30 / 40 = 240.
        assertEquals(320 * 30 / 40, shown.getIntrinsicHeight() * 320 / shown.getIntrinsicWidth());
        preview.findViewById(R.id.toolbar_share).performClick();
        // Share starts a chooser whose wrapped intent is ACTION_SEND, with the file's URI as the
        // stream.
        Intent shared = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(Uri.fromFile(file), shared.getParcelableExtra(Intent.EXTRA_STREAM));
        idle();
        // Delete removes the file and closes the screen.
        preview.findViewById(R.id.toolbar_delete).performClick();
        assertFalse(file.exists());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void testScreenListsEveryItemAndRunsTapsAndLongPresses() {
        Activity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The grid holds 26 items. Tapping child 1 goes to the home screen, tapping child 14 opens
        // PermissionActivity, and a long press on child 8 opens Wi-Fi settings.
        assertEquals(26, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        assertTrue(shadowOf(app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        grid.getChildAt(14).performClick();
        assertEquals(PermissionActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        grid.getChildAt(8).performLongClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
    }
}
