package com.google.firebase.remoteconfig;

/**
 * Stand-in for the remote config state, used (through a.c()) by the app's RemoteConfigManager;
 * no server.
 */
public class FirebaseRemoteConfigInfo {

    private final c settings;

    FirebaseRemoteConfigInfo(c settings) {
        this.settings = settings;
    }

    /** The settings in use. */
    public c a() {
        return settings;
    }
}
