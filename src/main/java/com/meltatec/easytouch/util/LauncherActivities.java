/*
 * Lists and searches the activities that appear in the launcher, caching the first query result
 * for the rest of the process.
 */
package com.meltatec.easytouch.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class LauncherActivities {
    private static List<ResolveInfo> launcherActivities = null;

    public static List<ResolveInfo> getLauncherActivities(PackageManager pm) {
        // The cache is filled once. Later calls ignore the pm argument and return the same list,
        // so apps installed afterwards are not seen.
        if (launcherActivities == null) {
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            launcherActivities = pm.queryIntentActivities(i, 0);
        }
        return launcherActivities;
    }

    public static ResolveInfo findLauncherActivity(PackageManager pm, String activityName) {
        List<ResolveInfo> launchActivities = getLauncherActivities(pm);
        for (ResolveInfo activity : launchActivities) {
            if (activity.activityInfo.name.equals(activityName)) {
                return activity;
            }
        }
        return null;
    }
}
