/*
 * Saves the wizard language picked in a spinner and rebuilds the wizard for it. Position 0 maps to
 * AppLanguage.si and every other position to AppLanguage.en. The work runs only when the choice
 * differs from the stored "selected_language", so re-selecting the saved language, as when the
 * spinner reports its initial selection, changes nothing.
 */
package app.wizard.listeners;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.prefs.PreferenceUtils;
import app.theme.select.AppLanguage;
import lk.bhasha.helakuru.lite.setting.SettingsActivity;
import lk.bhasha.helakuru.lite.wizard.WizardActivity;

public class LanguageSelectListener implements AdapterView.OnItemSelectedListener {

    public final WizardActivity activity;
    public final Context context;

    public LanguageSelectListener(WizardActivity wizardActivity, Context context) {
        this.activity = wizardActivity;
        this.context = context;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        AppLanguage appLanguage = AppLanguage.en;
        if (position == 0) {
            appLanguage = AppLanguage.si;
        }
        Log.d("onItemSelected ", appLanguage.name());
        // Example: with nothing stored the default is "", so choosing position 1 stores "en" and
        // rebuilds; choosing it again is skipped.
        if (!PreferenceUtils.getString(this.context, "selected_language", "").equals(appLanguage.name())) {
            PreferenceUtils.putString(this.context, "selected_language", appLanguage.name());
            SettingsActivity.languageChanged = true;
            WizardActivity wizardActivity = this.activity;
            wizardActivity.featuresPager = wizardActivity.setupFeaturesPager();
            PreferenceUtils.setLanguage(this.context, appLanguage);
            this.activity.populateViews(false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
