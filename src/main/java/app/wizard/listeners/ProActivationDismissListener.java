/*
 * Click handler that dismisses the pro activation screen by calling finish on its activity,
 * whichever view it is attached to.
 */
package app.wizard.listeners;

import android.view.View;

import lk.bhasha.helakuru.lite.wizard.WizardProActivationActivity;

public final class ProActivationDismissListener implements View.OnClickListener {
    public final WizardProActivationActivity activity;

    public ProActivationDismissListener(WizardProActivationActivity wizardProActivationActivity) {
        activity = wizardProActivationActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
