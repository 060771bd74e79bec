/*
 * Click handler that moves the wizard flow on through the activity's advanceFlow, with no checks
 * of its own.
 */
package app.wizard.listeners;

import android.view.View;

import lk.bhasha.helakuru.lite.wizard.WizardActivity;

public final class PrimaryClickListener implements View.OnClickListener {
    public final WizardActivity activity;

    public PrimaryClickListener(WizardActivity wizardActivity) {
        activity = wizardActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.advanceFlow();
    }
}
