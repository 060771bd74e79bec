/*
 * Click handler for cancelling pro activation: it calls finish on the activity and ignores the
 * clicked view.
 */
package app.wizard.listeners;

import android.view.View;

import lk.bhasha.helakuru.lite.wizard.WizardProActivationActivity;

public final class ProActivationCancelListener implements View.OnClickListener {
    public final WizardProActivationActivity activity;

    public ProActivationCancelListener(WizardProActivationActivity wizardProActivationActivity) {
        activity = wizardProActivationActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
