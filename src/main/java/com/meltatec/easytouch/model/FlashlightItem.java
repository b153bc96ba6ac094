/*
 * Panel tile that toggles the camera flash as a torch. The open Camera is kept in a static field,
 * so all instances share it, and whether it is set is the on/off state that isEnabled reports.
 * onClick opens the camera in torch mode when the field is null and otherwise stops and releases
 * it. The camera permission is requested through the base class before any click.
 */
package com.meltatec.easytouch.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;

public class FlashlightItem extends PanelItem {

    /**
     * Non-null only while the torch is lit, and during that time it keeps the device camera open.
     */
    private static Camera camera = null;
    public FlashlightItem(){
        title = R.string.panel_flash;
        icon = R.drawable.ic_panel_flashlight;
        syncState = true;
    }

    @Override
    public void onClick() {
        Context context = MvpApp.getInstance();
        if (camera == null) {
            PackageManager packageManager = context.getPackageManager();
            // On a device without a flash, the click does nothing and gives no feedback.
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                try {
                    camera = Camera.open();
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    camera.startPreview();
                    enabled = true;
                }
                catch (Exception e) {
                    // An opened camera is released, or it would stay held.
                    if (camera != null) camera.release();
                    camera = null;
                    enabled = false;
                }
            }
        } else {
            try{
                camera.stopPreview();
                camera.release();
            }
            catch (Exception ex){

            }
            finally {
                // finally clears the field even if stop or release throws, so a failed shutdown
                // still reads as off and the next click tries to open the camera again.
                camera = null;
                enabled = false;
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return (camera != null);
    }

    @Override
    public void onLongClick() {

    }

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    public String getPermissionExplanation() {
        // This fixed text is passed to the permission screen as-is instead of being loaded from
        // string resources.
        return "Camera explain please...";
    }
}
