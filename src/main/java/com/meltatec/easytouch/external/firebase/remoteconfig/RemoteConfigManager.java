package com.meltatec.easytouch.external.firebase.remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.c;
import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.util.Logger;

/**
 * Lazy singleton; getInstance has no synchronization, so the first call should happen on one
 * thread.
 */
public class RemoteConfigManager {

    private com.google.firebase.remoteconfig.a remoteConfig;

    private PrefStore appPreferences;

    private static RemoteConfigManager instance;

    private RemoteConfigManager() {
        appPreferences = MvpApp.getInstance().getPrefStore();
        remoteConfig = com.google.firebase.remoteconfig.a.a();
        remoteConfig.a(new c.a().a(false).a());
        remoteConfig.a(R.xml.remote_config_defaults);
    }

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    public void fetchConfig() {
        // Starts at 3600 and drops to 0 when the settings check on the next line is true.
        long cacheExpiration = 3600;
        if (remoteConfig.c().a().a()) {
            cacheExpiration = 0;
        }
        remoteConfig.a(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Logger.logInfo("Fetch remote config success");
                    remoteConfig.b();
                } else {
                    Logger.logDebug("Fetch remote config failed");
                }
                // Runs whether or not the fetch succeeded, so the stored version code is refreshed
                // either way.
                saveLatestVersionCode();
            }
        });
    }

    public void saveLatestVersionCode() {
        long lastVersionCode = remoteConfig.a("lastest_version_code");
        // The long is narrowed to int; values outside int range wrap.
        appPreferences.putInt("PREF_LASTEST_VERSION_CODE", (int) lastVersionCode);
    }
}
