/*
 * On any broadcast it receives, it starts the panel service through PanelManager, but only when
 * the auto-start preference is on; the intent action is not checked.
 */
package com.meltatec.easytouch.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.panel.PanelManager;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (MvpApp.getInstance().getPrefStore().isAutoStartEnabled()) {
            PanelManager.getInstance().startService();
        }
    }
}
