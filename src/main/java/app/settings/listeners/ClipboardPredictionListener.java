/*
 * Writes a boolean preference to "key_clipboard_prediction" with a fresh editor, committing
 * synchronously before the change is accepted.
 */
package app.settings.listeners;

import android.preference.Preference;

import lk.bhasha.helakuru.lite.setting.SettingsActivity;

public final class ClipboardPredictionListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public ClipboardPredictionListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        // Any value that is not a Boolean fails here with ClassCastException.
        boolean booleanValue = (Boolean) value;
        activity.preferences.edit().putBoolean("key_clipboard_prediction", booleanValue).commit();
        return true;
    }
}
