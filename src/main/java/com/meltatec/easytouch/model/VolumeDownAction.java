/*
 * Panel action that lowers the ringer volume one step per click, showing the system volume panel
 * and playing a feedback sound; a long click opens sound settings. If the volume change throws on
 * Android 6.0 or later, the click sends the user to grant notification policy access and marks the
 * item long-clickable.
 */
package com.meltatec.easytouch.model;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;

public class VolumeDownAction extends PanelItem {

    public VolumeDownAction() {
        this.title = R.string.panel_volumedown;
        this.icon = R.drawable.ic_panel_volume_down;
    }

    @Override
    public void onClick() {
        Context context = MvpApp.getInstance();
        // Fetched outside the try so the catch block can check policy access.
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audio.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            // longClickable ends up false after a successful change and true after the settings
            // screen opens; other failures leave it unchanged.
            longClickable = false;
        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!notificationManager.isNotificationPolicyAccessGranted()) {
                    Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    longClickable = true;
                }
            }
        }
    }

    @Override
    public void onLongClick() {
        Context context = MvpApp.getInstance();
        Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
