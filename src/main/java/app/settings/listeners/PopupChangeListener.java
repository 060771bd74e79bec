/*
 * Stores the popup switch as the boolean "popup" on the activity's shared editor, committing
 * synchronously in either branch.
 */
package app.settings.listeners;

import android.preference.Preference;

import lk.bhasha.helakuru.lite.setting.SettingsActivity;

public final class PopupChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public PopupChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        // Only the exact text "true" enables popups; every other value stores false.
        if (value.toString().equals("true")) {
            activity.editor.putBoolean("popup", true);
            activity.editor.commit();
        } else {
            activity.editor.putBoolean("popup", false);
            activity.editor.commit();
        }
        // Returning true also lets the framework persist the value under the preference's own key.
        return true;
    }
}
