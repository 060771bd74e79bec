/*
 * Records a suggestions switch. It raises "is_suggestions_change" and stores "suggestions_enabled"
 * on the activity's shared editor.
 */
package app.settings.listeners;

import android.preference.Preference;

import lk.bhasha.helakuru.lite.setting.SettingsActivity;

public final class SuggestionsChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public SuggestionsChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        // The change flag is applied asynchronously on its own, before the new value is set.
        activity.editor.putBoolean("is_suggestions_change", true).apply();
        // Only "true" enables suggestions; anything else stores false.
        if (value.toString().equals("true")) {
            activity.editor.putBoolean("suggestions_enabled", true);
        } else {
            activity.editor.putBoolean("suggestions_enabled", false);
        }
        activity.editor.commit();
        return true;
    }
}
