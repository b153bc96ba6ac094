/*
 * On a background thread, stops each app in a list whose checked flag is set and adds up their
 * memory as freed bytes. The caller passes the list to execute. onPreExecute reports the start,
 * the work removes each stopped entry from that same list, and onPostExecute reports the total.
 * Each stop calls ActivityManager.killBackgroundProcesses for the package and then
 * forceStopPackage through reflection. Any exception there is printed and the loop goes on.
 */
package com.meltatec.easytouch.ui.boost;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.meltatec.easytouch.ui.boost.model.AppInfo;

import java.lang.reflect.Method;
import java.util.List;

@SuppressLint("StaticFieldLeak")
public class ProcessKillTask extends AsyncTask<List<AppInfo>, Long, Long> {

    private Context context;
    private CleanCallback callback;

    private final ActivityManager activityManager;

    /**
     * Totals one run; an AsyncTask runs only once, so this is never reset.
     */
    private long freedBytes = 0;


    public ProcessKillTask(Context context, CleanCallback callback) {
        this.context = context;
        this.callback = callback;

        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onKillStart(context);
        }
    }

    @Override
    protected Long doInBackground(List<AppInfo>... params) {
        return killProcesses(params);
    }


    protected Long killProcesses(List<AppInfo>[] params) {
        // Only the first list passed to execute is used.
        List<AppInfo> appInfos = params[0];
        // Walking from the end means a removal never shifts an entry not yet visited. For [A
        // checked, B, C checked]: i=2 removes C, i=1 keeps B, i=0 removes A, leaving [B].
        for (int i = appInfos.size() - 1; i >= 0; i--) {
            if (appInfos.get(i).checked) {
                // The memory is counted before the stop is tried, so an entry whose stop throws
                // still adds to the total.
                freedBytes += appInfos.get(i).memory;
                forceStop(appInfos.get(i).processName);
                appInfos.remove(appInfos.get(i));
            }
        }
        return freedBytes;
    }

    @Override
    protected void onPostExecute(Long result) {
        reportResult(result);
    }

    protected void reportResult(Long result) {
        if (callback != null) {
            callback.onKillComplete(context, result);
        }
    }

    @SuppressLint("PrivateApi")
    private void forceStop(String processName) {
        try {
            String packageName;
            if (processName.contains(":")) {
                // A name such as "pkg:remote" belongs to the package before the colon, so
                // "pkg:remote" becomes "pkg".
                packageName = processName.split(":")[0];
            } else {
                packageName = processName;
            }

            activityManager.killBackgroundProcesses(packageName);

            // If the method is missing or the call is refused, the catch below handles it;
            // killBackgroundProcesses has already run by then.
            Method forceStopPackage = activityManager.getClass().getDeclaredMethod("forceStopPackage", String.class);
            forceStopPackage.setAccessible(true);
            forceStopPackage.invoke(activityManager, packageName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
