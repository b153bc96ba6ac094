/*
 * Panel tile that toggles Bluetooth on click and opens Bluetooth settings on long click. Because
 * syncState is set, the base refresh enables or greys the view from the enabled field. onClick
 * sets that field at once, while isEnabled asks the adapter directly.
 */
package com.meltatec.easytouch.model;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;

public class BluetoothItem extends PanelItem {
    public BluetoothItem(){
        title = R.string.panel_bluetooth;
        icon = R.drawable.ic_panel_bluetooth;
        syncState = true;
        toggleable = true;
    }

    @Override
    public void onClick() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // enabled records the requested state immediately, but enable and disable only start the
        // change, so for a moment the view can lead the adapter's real state.
        if(mBluetoothAdapter.isEnabled()){
            mBluetoothAdapter.disable();
            enabled = false;
        }
        else {
            mBluetoothAdapter.enable();
            enabled = true;
        }

    }

    @Override
    public boolean isEnabled() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter.isEnabled();
    }

    @Override
    public void onLongClick() {
        MvpApp.getInstance().startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

    }
}
