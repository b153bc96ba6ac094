package com.meltatec.easytouch;

import android.app.Application;
import android.preference.PreferenceManager;

import com.meltatec.easytouch.external.firebase.remoteconfig.RemoteConfigManager;
import com.meltatec.easytouch.prefs.PrefStore;
import com.meltatec.easytouch.ui.settings.SettingChangeDispatcher;
import com.meltatec.easytouch.ui.settings.SettingChangeListener;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Application singleton holding the one PrefStore and the one setting dispatcher. The instance is
 * set in onCreate, so getInstance is valid once the application has been created.
 */
public class MvpApp extends Application {

    private static MvpApp instance;

    private PrefStore prefStore;

    private SettingChangeListener settingChangeListener;

    public static MvpApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Both must exist before the remote config manager, which reads the PrefStore.
        prefStore = new PrefStore(PreferenceManager.getDefaultSharedPreferences(this));
        settingChangeListener = new SettingChangeDispatcher(this);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/Quicksand-Regular.ttf").setFontAttrId(R.attr.fontPath).build());
        RemoteConfigManager.getInstance().fetchConfig();
    }

    public PrefStore getPrefStore() {
        return prefStore;
    }

    /**
     * The dispatcher: setting screens report changes to it, and views register with its
     * addValueListener and addStyleListener.
     */
    public SettingChangeListener getSettingChangeListener() {
        return settingChangeListener;
    }
}
