/*
 * Reacts to the input-method list preference. It raises an "is_input_method_change" flag and sets
 * the "phonetic" flag from the chosen value. It also shows the matching entry of listKeys1 as the
 * summary.
 */
package app.settings.listeners;

import android.preference.Preference;

import lk.bhasha.helakuru.lite.setting.SettingsActivity;

import sd.kawwadev.gathakuru.R;

public final class InputMethodChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public InputMethodChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        activity.editor.putBoolean("is_input_method_change", true);
        // Only "1" selects phonetic and entry 0; any other value, for example "2", stores phonetic
        // false and shows entry 1, so the array needs at least two entries.
        if (value.toString().equals("1")) {
            String summary = activity.getResources().getStringArray(R.array.listKeys1)[0];
            activity.inputMethodPreference.setSummary(summary);
            activity.editor.putBoolean("phonetic", true);
            // This commit also writes the is_input_method_change flag set above; the other
            // branch's commit does the same.
            activity.editor.commit();
        } else {
            String summary = activity.getResources().getStringArray(R.array.listKeys1)[1];
            activity.inputMethodPreference.setSummary(summary);
            activity.editor.putBoolean("phonetic", false);
            activity.editor.commit();
        }
        return true;
    }
}
