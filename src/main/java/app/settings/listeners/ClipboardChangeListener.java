/*
 * Mirrors a boolean preference into the "key_clipboard" entry. It commits synchronously through a
 * fresh editor from activity.preferences, not through the activity's shared editor.
 */
package app.settings.listeners;

import android.preference.Preference;

import lk.bhasha.helakuru.lite.setting.SettingsActivity;

public final class ClipboardChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public ClipboardChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        boolean booleanValue = (Boolean) value;
        activity.preferences.edit().putBoolean("key_clipboard", booleanValue).commit();
        // Returning true lets the framework also store the value under the preference's own key.
        return true;
    }
}
