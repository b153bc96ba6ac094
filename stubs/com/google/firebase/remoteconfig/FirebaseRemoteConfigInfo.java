package com.google.firebase.remoteconfig;

/**
 * Stand-in for the remote config state, used (through FirebaseRemoteConfig.getInfo()) by the app's RemoteConfigManager;
 * no server.
 */
public class FirebaseRemoteConfigInfo {

    private final FirebaseRemoteConfigSettings settings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** The settings in use. */
    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }
}
