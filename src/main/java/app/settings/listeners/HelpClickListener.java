/*
 * Opens the help screen on tap, building the intent from the settings activity's context field.
 */
package app.settings.listeners;

import android.content.Intent;
import android.preference.Preference;

import lk.bhasha.helakuru.lite.help.HelpActivity;
import lk.bhasha.helakuru.lite.setting.SettingsActivity;

public final class HelpClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity activity;

    public HelpClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity.context, HelpActivity.class));
        // Returning false leaves the click unhandled, so the default preference handling goes
        // ahead.
        return false;
    }
}
