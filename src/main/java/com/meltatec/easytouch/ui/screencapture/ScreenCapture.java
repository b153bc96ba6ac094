/*
 * Takes one screenshot through the MediaProjection API and hands the saved file to
 * ScreenCapturePreview. onCreate hides the overlays and, one second later, asks for capture
 * consent. onActivityResult then prepares the save folder and mirrors the screen into a virtual
 * display that draws into an ImageReader. The first frame that is written ends the capture: the
 * projection stops, the overlay dot returns and the preview opens. A rotation listener rebuilds
 * the display and reader when the screen turns, and ProjectionCallback releases them once the
 * projection stops.
 */
package com.meltatec.easytouch.ui.screencapture;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;

import com.meltatec.easytouch.util.Logger;
import com.meltatec.easytouch.widget.OverlayController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenCapture extends Activity {

    private ImageReader imageReader;
    private VirtualDisplay virtualDisplay;
    /**
     * Static, as is saveDirectory, so every ScreenCapture instance shares them.
     */
    private static MediaProjection projection;
    private MediaProjectionManager projectionManager;

    private int screenWidth;
    private int screenHeight;

    private Display display;
    private static String saveDirectory;

    /**
     * Set only after the first frame is written, and from then on onImageAvailable drops any
     * further frames.
     */
    private boolean captureDone = false;

    /**
     * Starts at 0, and the display is rebuilt only when the display rotation differs from it. For
     * example, turning from 0 to 1 rebuilds once, and further sensor events at rotation 1 do
     * nothing.
     */
    private int lastRotation;
    private int densityDpi;

    private Handler handler;

    private RotationListener rotationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the thread running onCreate. The delayed start, the projection callback, the
        // virtual display and the image listener all run through it.
        handler = new Handler();
        // The overlays are hidden so they do not appear in the shot. showDot brings the dot back
        // once the capture ends, saved or not.
        OverlayController.getInstance().hideAll();
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        // startCapture runs 1000 ms after onCreate, by which time hideAll has already been called.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startCapture();
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code that startCapture passes, and results with other codes are
        // ignored.
        if (requestCode == 100) {
            // A declined request gives a null projection: the dot comes back and the activity ends.
            projection = projectionManager.getMediaProjection(resultCode, data);
            if (projection != null) {
                // ImageSaver builds every file name from this path.
                saveDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Screenshots/";
                File storeDirectory = new File(saveDirectory);
                if (!storeDirectory.exists()) {
                    boolean success = storeDirectory.mkdirs();
                    // If the directory cannot be made, no virtual display is created, so nothing
                    // is saved, and the capture ends.
                    if (!success) {
                        Logger.logDebug("Failed to create file storage directory.");
                        stopProjection();
                        OverlayController.getInstance().showDot();
                        finish();
                        return;
                    }
                }

                // Both values must be set before createVirtualDisplay, which reads them; the
                // rotation listener also reads display later.
                densityDpi = getResources().getDisplayMetrics().densityDpi;
                display = getWindowManager().getDefaultDisplay();

                createVirtualDisplay();

                rotationListener = new RotationListener(this);
                // On a device that cannot report orientation the listener stays off, and the
                // display keeps the size it was first given.
                if (rotationListener.canDetectOrientation()) {
                    rotationListener.enable();
                }

                // The callback is registered on the same handler, so its cleanup runs on that
                // thread.
                projection.registerCallback(new ProjectionCallback(), handler);
            } else {
                OverlayController.getInstance().showDot();
                finish();
            }
        }
    }

    private void startCapture() {
        Intent captureIntent = projectionManager.createScreenCaptureIntent();
        // The system shows its consent dialog, and the answer comes back to onActivityResult under
        // code 100.
        startActivityForResult(captureIntent, 100);
    }

    private void stopProjection() {
        // Called only once projection is set.
        projection.stop();
    }

    /**
     * Runs when the projection stops, including after stopProjection. The teardown is queued on
     * the handler rather than done inside the callback.
     */
    private class ProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            Log.e("ScreenCapture", "stopping projection.");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (virtualDisplay != null) virtualDisplay.release();
                    if (imageReader != null) {
                        imageReader.setOnImageAvailableListener(null, null);
                        imageReader.close();
                    }
                    if (rotationListener != null) rotationListener.disable();
                    // Unregistering keeps this callback from firing again on the static projection
                    // that every instance shares.
                    projection.unregisterCallback(ProjectionCallback.this);
                }
            });
        }
    }

    private class RotationListener extends OrientationEventListener {

        RotationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // The display rotation is compared, not the raw sensor angle, so a tilt that does not
            // turn the screen causes no rebuild.
            final int rotation = display.getRotation();
            if (rotation != lastRotation) {
                lastRotation = rotation;
                try {
                    // The old display, listener and reader are torn down before
                    // createVirtualDisplay replaces the reader.
                    if (virtualDisplay != null) virtualDisplay.release();
                    if (imageReader != null) {
                        imageReader.setOnImageAvailableListener(null, null);
                        imageReader.close();
                    }

                    createVirtualDisplay();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The current display size is read each time, so reader and display follow the screen's
     * orientation. For example, a 1080x1920 portrait screen becomes 1920x1080 after turning.
     */
    private void createVirtualDisplay() {
        Point size = new Point();
        display.getSize(size);

        screenWidth = size.x;
        screenHeight = size.y;

        // A reader limit of 2 images lets acquireLatestImage take the newest frame and drop an
        // older one.
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2);
        // The virtual display draws straight into the reader's surface, so each frame it renders
        // becomes an Image in the reader.
        virtualDisplay = projection.createVirtualDisplay("screencap", screenWidth, screenHeight, densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                imageReader.getSurface(), null, handler);
        // The listener is attached after the display exists, and frames are delivered on the
        // handler.
        imageReader.setOnImageAvailableListener(new ImageSaver(), handler);
    }

    private class ImageSaver implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader) {
            FileOutputStream out = null;
            Bitmap bitmap = null;
            Image image = null;
            // The yyyyMMddHHmmss pattern gives fourteen digits, from year to second.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String fileName = saveDirectory + "/screenshot_" + sdf.format(new Date()) + ".jpeg";
            try {

                // acquireLatestImage may return null when no frame is ready. The return below
                // still passes through finally, which closes any image that was acquired.
                image = reader.acquireLatestImage();
                if (image == null || captureDone) {
                    return;
                }

                // The current display metrics must match the reader size set in
                // createVirtualDisplay for the copy below to line up.
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);

                Image.Plane[] planes = image.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                int pixelStride = planes[0].getPixelStride();
                int rowStride = planes[0].getRowStride();
                // Rows may be padded; copy at the padded width, then crop to the screen width
                int rowPadding = rowStride - pixelStride * metrics.widthPixels;

                // For example, with width 1080, pixelStride 4 and rowStride 4352, rowPadding is
                // 4352 - 4320 = 32 bytes. The padded bitmap is then 1080 + 8 = 1088 pixels wide,
                // and the crop keeps the first 1080 columns.
                Bitmap paddedBitmap = Bitmap.createBitmap(metrics.widthPixels + rowPadding / pixelStride, metrics.heightPixels, Bitmap.Config.ARGB_8888);
                paddedBitmap.copyPixelsFromBuffer(buffer);
                bitmap = Bitmap.createBitmap(paddedBitmap, 0, 0, metrics.widthPixels, paddedBitmap.getHeight());
                paddedBitmap.recycle();

                out = new FileOutputStream(fileName);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                Logger.logDebug("captured image: " + fileName);
                // Set only after compress has written the file, so a frame that fails goes to the
                // catch block instead of the preview.
                captureDone = true;
            } catch (Exception e) {
                e.printStackTrace();
                // The frame could not be saved, e.g. storage is not writable: the capture ends
                // without a preview.
                stopProjection();
                OverlayController.getInstance().showDot();
                finish();
            } finally {
                // On every path, including the early return, the stream is closed, the cropped
                // bitmap recycled and the image closed, which frees the reader's buffer for later
                // frames.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }

                if (bitmap != null) {
                    bitmap.recycle();
                }

                if (image != null) {
                    image.close();
                }
            }

            // Checked after finally, so the file is already closed when the preview opens it.
            if (captureDone) {
                stopProjection();
                OverlayController.getInstance().showDot();
                Intent intent = new Intent(ScreenCapture.this, ScreenCapturePreview.class);
                intent.putExtra("image_path", fileName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }
    }
}
