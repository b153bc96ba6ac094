/*
 * Panel tile that toggles Wi-Fi on click and opens Wi-Fi settings on long click. It records the
 * requested state in enabled for the base refresh, while isEnabled asks WifiManager directly.
 */
package com.meltatec.easytouch.model;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;

public class WifiItem extends PanelItem {
    public WifiItem(){
        title = R.string.panel_wifi;
        icon = R.drawable.ic_panel_wifi;
        syncState = true;
        toggleable = true;
    }

    @Override
    public void onClick() {

        // WifiManager is taken from the application context, because taking it from a
        // shorter-lived context can keep that context alive on older releases.
        WifiManager wifiManager = (WifiManager) MvpApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wifiManager.isWifiEnabled()){
            // enabled records the requested state at once, and isEnabled gives the state the
            // system actually reports.
            wifiManager.setWifiEnabled(false);
            enabled = false;
        }
        else {
            wifiManager.setWifiEnabled(true);
            enabled = true;
        }

    }

    @Override
    public boolean isEnabled() {
        WifiManager wifiManager = (WifiManager) MvpApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    @Override
    public void onLongClick() {
        MvpApp.getInstance().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
