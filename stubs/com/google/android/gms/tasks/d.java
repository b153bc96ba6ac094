package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a task, used by the app's RemoteConfigManager (the remote config stand-in returns
 * it already complete); no server.
 */
public class d<T> {

    private final boolean successful;

    public d(boolean successful) {
        this.successful = successful;
    }

    /** Adds a completion listener; it is called later, on the main looper. */
    public d<T> a(final a<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(d.this);
            }
        });
        return this;
    }

    /** Whether the task succeeded. */
    public boolean b() {
        return successful;
    }
}
