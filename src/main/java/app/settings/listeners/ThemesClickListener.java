/*
 * Opens the themes screen from settings and closes settings behind it.
 */
package app.settings.listeners;

import android.content.Intent;
import android.preference.Preference;

import lk.bhasha.helakuru.lite.setting.SettingsActivity;
import lk.bhasha.helakuru.lite.theme.ThemesActivity;

public final class ThemesClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity activity;

    public ThemesClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(activity, ThemesActivity.class);
        // Passes false under show_popup_first_time for the themes screen to read.
        intent.putExtra("show_popup_first_time", false);
        activity.startActivity(intent);
        // Finishing means Back from the themes screen does not return to this instance.
        activity.finish();
        return false;
    }
}
