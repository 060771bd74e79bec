/*
 * Sends the user from settings back to the wizard. The string given at construction travels as the
 * "prompt_package_change" extra.
 */
package app.settings.listeners;

import android.content.Intent;
import android.preference.Preference;

import lk.bhasha.helakuru.lite.setting.SettingsActivity;
import lk.bhasha.helakuru.lite.wizard.WizardActivity;

public final class PackageChangeClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity activity;
    /**
     * Fixed for the life of the listener, so every tap passes the same extra.
     */
    public final String promptPackage;

    public PackageChangeClickListener(SettingsActivity activity, String promptPackage) {
        this.activity = activity;
        this.promptPackage = promptPackage;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(activity, WizardActivity.class);
        intent.putExtra("prompt_package_change", promptPackage);
        activity.startActivity(intent);
        // Finishing settings removes it from the back stack, so Back from the wizard does not
        // return to this instance.
        activity.finish();
        return false;
    }
}
