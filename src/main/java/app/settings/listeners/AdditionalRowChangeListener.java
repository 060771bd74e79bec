/*
 * Handles the switch for an extra keyboard row. It saves the choice under the preference's own key
 * and turns the emoji row off when the extra row is turned on. It then records a row number and a
 * changed flag for other code to read.
 */
package app.settings.listeners;

import android.preference.Preference;

import lk.bhasha.helakuru.lite.setting.SettingsActivity;

import sd.kawwadev.gathakuru.R;

public final class AdditionalRowChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public AdditionalRowChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        // The cast throws ClassCastException for anything but a Boolean, so this listener must sit
        // on a checkbox or switch preference.
        boolean booleanValue = (Boolean) value;
        activity.editor.putBoolean(preference.getKey(), booleanValue);
        // Example: checking the box stores additional_row 1 and emoji_row false; unchecking it
        // stores 0 and leaves the emoji row setting as it was.
        int additionalRow = 0;
        if (booleanValue) {
            // The emoji row is turned off while this row is on
            activity.editor.putBoolean(activity.getString(R.string.emoji_row), false);
            additionalRow = 1;
        }
        // Each apply writes asynchronously; this first one carries the key and emoji values, and
        // the second carries the row number and the flag.
        activity.editor.apply();
        activity.editor.putInt("additional_row", additionalRow);
        activity.editor.putBoolean("is_additional_row_changed", true);
        activity.editor.apply();
        return true;
    }
}
