package lk.bhasha.helakuru.lite.api.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Map;

import app.prefs.PreferenceUtils;

/**
 * The user's settings kept on the sync server, the theme settings and the bulletin.
 */
public class SyncData {
    public Map<String, Boolean> settings;
    public Object themeSettings;
    public Bulletin bulletin;

    public Object getThemeSettings() {
        return themeSettings;
    }

    /** Stores the settings and the bulletin in the preferences. */
    public void saveInPreference(Context context) {
        SharedPreferences.Editor editor = PreferenceUtils.prefs(context).edit();
        if (settings != null) {
            for (Map.Entry<String, Boolean> setting : settings.entrySet()) {
                editor.putBoolean(setting.getKey(), setting.getValue());
            }
        }
        if (bulletin != null) {
            editor.putString("bulletin", new Gson().toJson(bulletin));
        }
        editor.apply();
    }
}
