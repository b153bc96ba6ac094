/*
 * Panel tile that cycles screen brightness through auto, full, medium and low. The icon field
 * doubles as the cycle state: it shows the step the next click will apply. onClick applies that
 * step and moves the icon on, and refresh redraws the view from it. Manual steps write the
 * brightness system setting and open the brightness control screen, and WRITE_SETTINGS is
 * requested through the base class before any click runs.
 */
package com.meltatec.easytouch.model;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.graphics.drawable.VectorDrawableCompat;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.ui.brightnessctl.BrightnessControlActivity;
import com.meltatec.easytouch.util.AppUtils;

public class BrightnessItem extends PanelItem {
    public BrightnessItem() {
        // The icon names the next step, so if auto mode is already on, the first click skips auto
        // and sets full brightness (255); otherwise the first click turns auto on.
        if(isAutoBrightnessMode()){
            icon = R.drawable.ic_panel_brightness_high;
        }
        else {
            icon = R.drawable.ic_panel_brightness_auto;
        }
        title = R.string.panel_brightness;
    }

    @Override
    public void onClick() {
        // Cycle: auto -> 255 -> 120 -> 20 -> auto. For example, with the icon at medium, a click
        // turns auto off, writes 120 and moves the icon to low.
        switch (icon){
            case R.drawable.ic_panel_brightness_auto:
                setAutoBrightness(true);
                icon = R.drawable.ic_panel_brightness_high;
                break;
            case R.drawable.ic_panel_brightness_high:
                // Auto mode is switched off before the level is written so that the written level
                // applies instead of automatic adjustment.
                setAutoBrightness(false);
                setBrightness(255);
                icon = R.drawable.ic_panel_brightness_medium;
                break;
            case R.drawable.ic_panel_brightness_medium:
                setAutoBrightness(false);
                setBrightness(120);
                icon = R.drawable.ic_panel_brightness_low;
                break;
            case R.drawable.ic_panel_brightness_low:
                setAutoBrightness(false);
                setBrightness(20);
                icon = R.drawable.ic_panel_brightness_auto;
                break;
        }
    }

    @Override
    public void onLongClick() {
        MvpApp.getInstance().startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void refresh() {
        Context context = MvpApp.getInstance();
        // The icon is a vector resource, so it is inflated with VectorDrawableCompat against the
        // app theme; view is not null-checked here, so a view must be bound before refresh is
        // called.
        view.setImageDrawable(VectorDrawableCompat.create(context.getResources(), icon, context.getTheme()));

    }

    /**
     * Turn auto brightness mode on or off.
     */
    void setAutoBrightness(boolean value){
        Context context = MvpApp.getInstance();
        if (value) {
            // Turn ON Auto Brightness
            android.provider.Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }
        else{
            // Turn OFF Auto-Brightness
            android.provider.Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

        }
    }

    /**
     * Check auto mode status
     * @return true if auto brightness mode is on
     */
    private boolean isAutoBrightnessMode(){
        Context context = MvpApp.getInstance();
        int mode = 0;
        try {
            mode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) { }
        return mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /**
     * Set the screen brightness and open the brightness control screen.
     */
    private void setBrightness(float value){
        Context context = MvpApp.getInstance();
        // The float is truncated to an int for the 0–255 system setting, and the untruncated float
        // is passed to BrightnessControlActivity as "brightness value".
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) value);
        Intent intent = new Intent(context, BrightnessControlActivity.class);
        intent.putExtra("brightness value", value);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String[] getPermissions() {
        // Without this permission, the base performClick opens the permission screen instead of
        // calling onClick.
        return new String[]{Manifest.permission.WRITE_SETTINGS};
    }

    @Override
    public String getPermissionExplanation() {
        return AppUtils.getString(R.string.permission_explain_write_setting);
    }
}
