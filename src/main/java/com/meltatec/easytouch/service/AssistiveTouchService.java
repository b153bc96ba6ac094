/*
 * Started service, never bound, that hosts the floating touch overlay. Each start command
 * registers the service with PanelManager. If the assistive touch preference is on, it also starts
 * the OverlayController singleton the first time and puts the service in the foreground with a
 * custom notification that opens SettingActivity. START_STICKY asks the system to recreate the
 * service after it is killed, which calls onStartCommand again with a null intent.
 */
package com.meltatec.easytouch.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.panel.PanelManager;
import com.meltatec.easytouch.ui.settings.SettingActivity;
import com.meltatec.easytouch.util.Logger;
import com.meltatec.easytouch.widget.OverlayController;

import java.util.Random;

public class AssistiveTouchService extends Service {

    /**
     * Drawn once when the class loads from a Random seeded with the current time, so the
     * notification ID differs from one process run to the next.
     */
    private static final int NOTIFICATION_ID = new Random(System.currentTimeMillis()).nextInt() + 1000;
    OverlayController touchWidget;
    /**
     * Initialised when the service object is built, so MvpApp must already provide its PrefStore
     * at that point.
     */
    private PrefStore preferences = MvpApp.getInstance().getPrefStore();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logInfo("onStartCommand");
        boolean isTouchEnable = preferences.isAssistiveTouchEnabled();
        PanelManager.getInstance().setService(this);
        if (isTouchEnable) {
            // The null check keeps repeated start commands within one service instance from
            // starting the overlay twice.
            if (touchWidget == null) {
                touchWidget = OverlayController.getInstance();
                touchWidget.start();
            }
            if (!preferences.isAssistiveTouchEnabled()) {
                preferences.putBoolean("PREF_ASSISTIVE_TOUCH_ENABLE", true);
                preferences.notifyKeyChanged("PREF_ASSISTIVE_TOUCH_ENABLE");
            }
            // Reached only when touch is enabled; otherwise the service stays started but is not
            // placed in the foreground.
            startForeground(NOTIFICATION_ID, buildNotification());
        }
        return Service.START_STICKY;
    }


    private Notification buildNotification() {
        Intent notificationIntent = new Intent(this, SettingActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        RemoteViews remoteViews = new RemoteViews(getPackageName(),
                R.layout.layout_notification);
        remoteViews.setTextViewText(R.id.notification_layout_tv_first, getString(R.string.app_name));
        remoteViews.setTextViewText(R.id.notification_layout_tv_second, getString(R.string.notification_line2));
        remoteViews.setImageViewResource(R.id.app_icon, R.drawable.ic_touch);
        // Ongoing with auto-cancel off, the notification cannot be swiped away while the service
        // runs in the foreground; the RemoteViews layout supplies the visible content and tapping
        // it opens SettingActivity.
        return new NotificationCompat.Builder(this).setContentTitle(getResources().getString(R.string.app_name)).setAutoCancel(false).setOngoing(true).setSmallIcon(R.drawable.ic_touch_notification).setContentIntent(pendingIntent).setContent(remoteViews).build();
    }
}
