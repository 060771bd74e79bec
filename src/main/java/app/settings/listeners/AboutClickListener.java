/*
 * Opens the about screen when its preference is tapped. The intent is built from the settings
 * activity's context field and started from that activity.
 */
package app.settings.listeners;

import android.content.Intent;
import android.preference.Preference;

import lk.bhasha.helakuru.lite.help.AboutActivity;
import lk.bhasha.helakuru.lite.setting.SettingsActivity;

public final class AboutClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity activity;

    public AboutClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity.context, AboutActivity.class));
        // Returning false marks the click as unhandled, so the preference's own default click
        // handling still runs.
        return false;
    }
}
