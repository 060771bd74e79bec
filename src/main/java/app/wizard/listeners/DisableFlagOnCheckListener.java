/*
 * Clears the activity's basicSelected flag when the bound button becomes checked; unchecking
 * leaves the flag alone.
 */
package app.wizard.listeners;

import android.widget.CompoundButton;

import lk.bhasha.helakuru.lite.wizard.WizardActivity;

public final class DisableFlagOnCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final WizardActivity activity;

    public DisableFlagOnCheckListener(WizardActivity wizardActivity) {
        activity = wizardActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the change to checked writes, so EnableFlagOnCheckListener on the other button
        // decides the opposite value.
        if (isChecked) {
            activity.basicSelected = false;
        }
    }
}
