/*
 * Every read and write goes through one private SharedPreferences file named "prefs". Writes use
 * apply(), so they return at once and are saved asynchronously. setLanguage changes the process's
 * default locale and the given context's resource configuration.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.theme.select.AppLanguage;

/**
 * Reads and writes the app's "prefs" preferences and applies the UI language.
 */
public final class PreferenceUtils {

    public static final String PREFS = "prefs";

    private PreferenceUtils() {
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored language name; English when none was stored. */
    public static String getLanguage(Context context) {
        // The stored value is an AppLanguage constant's name, such as "en" or "si".
        return getString(context, "selected_language", AppLanguage.en.name());
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** Applies the language's locale to the context's resources. */
    public static void setLanguage(Context context, AppLanguage language) {
        Locale.setDefault(language.locale);
        Resources resources = context.getResources();
        // Copies the current configuration so that only the locale differs from it.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(language.locale);
        // Only the Resources of the context passed in are updated here.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
