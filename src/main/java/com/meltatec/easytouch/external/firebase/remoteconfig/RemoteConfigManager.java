/*
 * Lazily created singleton around Firebase Remote Config. The constructor applies settings with
 * developer mode off and loads the XML defaults, fetchConfig pulls values in the background and
 * activates them on success, and saveLatestVersionCode copies one long value into PrefStore as an
 * int. The copy runs after every fetch, whether it succeeded or failed, so the preference then
 * holds either the newly activated value or the default or previously activated one.
 */
package com.meltatec.easytouch.external.firebase.remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.util.Logger;

public class RemoteConfigManager {

    private FirebaseRemoteConfig remoteConfig;

    private PrefStore appPreferences;

    private static RemoteConfigManager instance;

    /**
     * Reads PrefStore from the MvpApp instance, so the first getInstance call must come after the
     * application instance exists.
     */
    private RemoteConfigManager() {
        appPreferences = MvpApp.getInstance().getPrefStore();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build());
        // The defaults make getLong return the XML value before any fetch has been activated.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    public void fetchConfig() {
        // Starts at 3600 and drops to 0 in developer mode.
        long cacheExpiration = 3600;
        // The constructor turns developer mode off, so with these settings the 3600-second cache
        // time is used.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Logger.logInfo("Fetch remote config success");
                    remoteConfig.activateFetched();
                } else {
                    Logger.logDebug("Fetch remote config failed");
                }
                // Placed outside the success check so preferences are refreshed even when the
                // fetch fails.
                saveLatestVersionCode();
            }
        });
    }

    public void saveLatestVersionCode() {
        long lastVersionCode = remoteConfig.getLong("lastest_version_code");
        // The narrowing cast keeps only the low 32 bits, so any value above Integer.MAX_VALUE
        // wraps.
        appPreferences.putInt("PREF_LASTEST_VERSION_CODE", (int) lastVersionCode);
    }
}
