/*
 * Accessibility service used as a command target instead of an event listener. It ignores
 * accessibility events and reads the action of each start intent, mapping five custom action
 * strings to system global actions: back, power dialog, notifications, quick settings and
 * split-screen toggle. Callers pick an action by starting this service with an intent that carries
 * one of the public action strings.
 */
package com.meltatec.easytouch.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

public class AltiAccessibilityService extends AccessibilityService {

    /**
     * Senders must use these exact strings as the intent action; the fields are public and not
     * final, so reassigning one changes what onStartCommand matches.
     */
    public static String actionBack = "example.vendor.assistivetouch.ACTION_BACK";
    public static String actionPower = "example.vendor.assistivetouch.ACTION_POWER";
    public static String actionNotification = "example.vendor.assistivetouch.ACTION_NOTIFICATION";
    public static String actionQuickSetting = "example.vendor.assistivetouch.ACTION_QUICKSETTING";
    public static String actionSplitScreen = "example.vendor.assistivetouch.ACTION_SPLIT_SCREEN";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, a null action or an unknown action performs
        // nothing and goes straight to the base return.
        if (intent != null) {
            String globalAction = intent.getAction();
            if (globalAction != null) {
                if (globalAction.equals(actionBack)) {
                    performGlobalAction(GLOBAL_ACTION_BACK);
                } else if (globalAction.equals(actionPower)) {
                    performGlobalAction(GLOBAL_ACTION_POWER_DIALOG);
                } else if (globalAction.equals(actionNotification)) {
                    performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
                } else if (globalAction.equals(actionQuickSetting)) {
                    performGlobalAction(GLOBAL_ACTION_QUICK_SETTINGS);
                } else if (globalAction.equals(actionSplitScreen)) {
                    performGlobalAction(GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN);
                }
            }
        }
        // The base class's return value decides the restart policy for this service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
    }

    @Override
    public void onInterrupt() {

    }
}
