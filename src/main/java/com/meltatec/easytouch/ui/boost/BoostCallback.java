package com.meltatec.easytouch.ui.boost;

import android.content.Context;

import com.meltatec.easytouch.ui.boost.model.AppInfo;

import java.util.List;

/**
 * Receives the stages of a process scan: a start, one progress call per scanned process, and then
 * the final list of processes that can be stopped.
 */
public interface BoostCallback {

    void onScanStart(Context context);

    /**
     * current counts processes scanned so far out of max. freed is the amount for this one process
     * only, so receivers add it up themselves.
     */
    void onScanProgress(Context context, long current, long max, long freed);

    void onScanComplete(Context context, List<AppInfo> result);
}
