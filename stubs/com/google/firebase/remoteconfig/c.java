package com.google.firebase.remoteconfig;

/**
 * Stand-in for the remote config settings, used by the app's RemoteConfigManager; no server.
 */
public class c {

    private final boolean developerMode;

    private c(boolean developerMode) {
        this.developerMode = developerMode;
    }

    /** Whether developer mode is on. */
    public boolean a() {
        return developerMode;
    }

    /**
     * The settings builder.
     */
    public static class a {

        private boolean developerMode;

        /** Sets developer mode. */
        public a a(boolean enabled) {
            developerMode = enabled;
            return this;
        }

        /** Builds the settings. */
        public c a() {
            return new c(developerMode);
        }
    }
}
