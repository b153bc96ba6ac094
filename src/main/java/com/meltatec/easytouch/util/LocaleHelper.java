/*
 * Applies an app language to a Context and stores it in the default shared preferences. Both wrap
 * methods first resolve a language code, then setLanguage saves it and builds the localized
 * context. On Android 7.0 and later that is a new configuration context, while older versions
 * update the given context's resources in place and return that same context. Each call also sets
 * the process-wide default Locale.
 */
package com.meltatec.easytouch.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {
    public static Context wrapWithSavedLanguage(Context context) {
        String defaultLanguage = Locale.getDefault().getLanguage();
        String lang = getSavedLanguage(context, defaultLanguage);
        return setLanguage(context, lang);
    }

    public static Context wrapWithLanguage(Context context, String lang) {
        // The argument is only a fallback and a saved language wins, so with "fr" stored,
        // wrapWithLanguage(context, "de") applies French.
        lang = getSavedLanguage(context, lang);
        return setLanguage(context, lang);
    }

    public static Context setLanguage(Context context, String language) {
        // Saving before applying makes the code passed here the saved value that later wrap calls
        // prefer.
        saveLanguage(context, language);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocaleContext(context, language);
        }
        else {
            return updateLocaleLegacy(context, language);
        }
    }

    private static String getSavedLanguage(Context context, String defaultLanguage) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("Locale.Helper.Selected.Language", defaultLanguage);
    }

    private static void saveLanguage(Context context, String language) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("Locale.Helper.Selected.Language", language);
        editor.apply();
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createLocaleContext(Context context, String language) {
        Locale newLocale = new Locale(language);
        Locale.setDefault(newLocale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(newLocale);
        configuration.setLayoutDirection(newLocale);
        // Callers must use the returned context, because the original keeps its old resources on
        // this path.
        return context.createConfigurationContext(configuration);
    }

    private static Context updateLocaleLegacy(Context context, String language) {
        Locale newLocale = new Locale(language);
        Locale.setDefault(newLocale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = newLocale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(newLocale);
        }

        // Changes the resources shared by the context, so the returned context is the same object
        // that was passed in.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
