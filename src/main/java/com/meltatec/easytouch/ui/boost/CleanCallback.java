package com.meltatec.easytouch.ui.boost;

import android.content.Context;

/**
 * Receives the start of a kill run and, at its end, the total bytes counted as freed.
 */
public interface CleanCallback {

    void onKillStart(Context context);

    void onKillComplete(Context context, long freed);
}
