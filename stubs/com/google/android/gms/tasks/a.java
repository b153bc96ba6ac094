package com.google.android.gms.tasks;

/**
 * Stand-in for the task completion listener, used by the app's RemoteConfigManager; no server.
 */
public interface a<T> {

    /** The task is complete. */
    void a(d<T> task);
}
