/*
 * Switches the app language from a list preference. It sets a static flag on SettingsActivity and
 * updates the summary. It then stores the enum name under "selected_language" and passes the
 * language to PreferenceUtils.setLanguage.
 */
package app.settings.listeners;

import android.preference.Preference;

import app.theme.select.AppLanguage;

import lk.bhasha.helakuru.lite.setting.SettingsActivity;
import app.prefs.PreferenceUtils;

public final class LanguageChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public LanguageChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        // The flag is static, so it stays set for the process after this activity instance is
        // gone, until other code clears it.
        SettingsActivity.languageChanged = true;
        // "1" picks si and any other value picks en, so the stored string is either "si" or "en".
        if (value.toString().equals("1")) {
            activity.languagePreference.setSummary("Sinhala");
            AppLanguage language = AppLanguage.si;
            PreferenceUtils.putString(activity, "selected_language", language.name());
            PreferenceUtils.setLanguage(activity.context, language);
        } else {
            activity.languagePreference.setSummary("Kawditha");
            AppLanguage language = AppLanguage.en;
            PreferenceUtils.putString(activity, "selected_language", language.name());
            PreferenceUtils.setLanguage(activity.context, language);
        }
        return true;
    }
}
