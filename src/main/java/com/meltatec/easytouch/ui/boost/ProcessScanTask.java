/*
 * In the background, lists running app processes, resolves each one to its package's label, icon
 * and system flag, and measures its private dirty memory. It returns the processes that are
 * neither system apps nor this app. For each process it publishes a triple of count so far, total
 * processes and bytes that stopping it would free. That triple and then the final list reach the
 * BoostCallback on the main thread. A process whose name matches no installed package is treated
 * as a system process and left out.
 */
package com.meltatec.easytouch.ui.boost;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Debug;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.meltatec.easytouch.ui.boost.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("StaticFieldLeak")
public class ProcessScanTask extends AsyncTask<Void, Long, List<AppInfo>> {

    private Context context;
    private BoostCallback callback;

    private final ActivityManager activityManager;
    private final PackageManager packageManager;
    /**
     * Counts scanned processes for the progress reports; it is not reset, because the task runs
     * once.
     */
    private long numScanned = 0;
    /**
     * Replaced with a new list at the start of the scan.
     */
    List<AppInfo> results = null;


    public ProcessScanTask(Context context, BoostCallback callback) {
        this.context = context;
        this.callback = callback;

        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Uses the application context's PackageManager, so lookups do not depend on the activity
        // passed in.
        packageManager = context.getApplicationContext().getPackageManager();
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onScanStart(context);
        }
    }

    @Override
    protected List<AppInfo> doInBackground(Void... params) {
        return scanProcesses(params);
    }

    protected List<AppInfo> scanProcesses(Void... params) {
        results = new ArrayList<>();
        List<AndroidAppProcess> runningProcesses = AndroidProcesses.getRunningAppProcesses();
        for (AndroidAppProcess process : runningProcesses) {

            AppInfo appInfo = new AppInfo(process.name, process.pid, process.uid);

            try {
                // The lookup uses the process name, so a process named like "pkg:remote" matches
                // no package and goes to the catch below.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(process.name, 0);
                appInfo.isSystem = ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
                appInfo.icon = applicationInfo.loadIcon(packageManager);
                appInfo.appName = applicationInfo.loadLabel(packageManager).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // a process without an installed package is treated as a system process
                appInfo.isSystem = true;
                appInfo.appName = process.name;
            }
            // Asking for one pid returns an array of one MemoryInfo, and index 0 is that process.
            Debug.MemoryInfo memoryInfo = activityManager.getProcessMemoryInfo(new int[]{process.pid})[0];
            // The total is reported in kB and multiplied into bytes, e.g. 20480 kB gives 20971520
            // bytes.
            long memSize = memoryInfo.getTotalPrivateDirty() *
                    1024; // private dirty memory of the process in bytes
            appInfo.memory = memSize;
            long memoryReleased = memSize;
            if (appInfo.isSystem || process.name.equals(context.getPackageName())) {
                memoryReleased = 0; // don't count system apps or this app
            }
            // The pre-increment makes counts start at 1, so the first process reports 1 of N.
            publishProgress(++numScanned, (long) runningProcesses.size(), memoryReleased);
            // Same test as above, so the list holds exactly the processes whose memory was
            // reported as freeable.
            if (!appInfo.isSystem && !process.name.equals(context.getPackageName())) {
                results.add(appInfo);
            }
        }

        return results;

    }

    @Override
    protected void onProgressUpdate(Long... values) {
        reportProgress(values);
    }

    protected void reportProgress(Long... values) {
        if (callback != null) {
            // The values arrive in the order publishProgress sent them: current count, total, then
            // freeable bytes.
            callback.onScanProgress(context, values[0], values[1], values[2]);
        }
    }


    @Override
    protected void onPostExecute(List<AppInfo> result) {
        // Runs on the main thread after the scan, passing the list built in scanProcesses.
        reportResult(result);
    }

    protected void reportResult(List<AppInfo> result) {
        if (callback != null) {
            callback.onScanComplete(context, result);
        }
    }

}
