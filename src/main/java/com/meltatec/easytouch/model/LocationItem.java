/*
 * Panel tile for location whose click and long click both open the location-source settings
 * screen. Its state comes from isEnabled, which reads the location mode on KitKat and later and
 * the allowed-providers list on older releases.
 */
package com.meltatec.easytouch.model;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;

public class LocationItem extends PanelItem {
    public LocationItem(){
        title = R.string.panel_location;
        icon = R.drawable.ic_panel_location;
        syncState = true;
        longClickable = true;
        toggleable = true;
    }
    @Override
    public void onClick() {
        MvpApp.getInstance().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

    }

    @Override
    public void onLongClick() {
        MvpApp.getInstance().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public boolean isEnabled() {
        Context context = MvpApp.getInstance();
        // Starts as on and is set to off only when a check below finds location off or unreadable.
        boolean enabled = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            try {
                // Any mode other than off, such as sensors only or high accuracy, counts as on.
                if(Settings.Secure.getInt(context.getContentResolver(),Settings.Secure.LOCATION_MODE) == Settings.Secure.LOCATION_MODE_OFF){
                    enabled = false;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // A missing setting counts as off.
                enabled = false;
            }
        }
        else {
            final String locationProviders = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // A null or empty providers string means no provider is allowed, so off; "gps,network"
            // counts as on.
            if(TextUtils.isEmpty(locationProviders)){
                enabled = false;
            }
        }
        return enabled;
    }
}
