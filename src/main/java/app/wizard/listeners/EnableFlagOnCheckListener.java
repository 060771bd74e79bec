/*
 * Sets the activity's basicSelected flag to true when the bound button becomes checked; unchecking
 * does nothing.
 */
package app.wizard.listeners;

import android.widget.CompoundButton;

import lk.bhasha.helakuru.lite.wizard.WizardActivity;

public final class EnableFlagOnCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final WizardActivity activity;

    public EnableFlagOnCheckListener(WizardActivity wizardActivity) {
        activity = wizardActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Mirrors DisableFlagOnCheckListener: each writes only on check, so the last checked
        // button sets the flag.
        if (isChecked) {
            activity.basicSelected = true;
        }
    }
}
