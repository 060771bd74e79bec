/*
 * Click handler that ends the pro activation activity through finish. It keeps no state besides
 * the activity reference and ignores the clicked view.
 */
package app.wizard.listeners;

import android.view.View;

import lk.bhasha.helakuru.lite.wizard.WizardProActivationActivity;

public final class ProActivationBackListener implements View.OnClickListener {
    public final WizardProActivationActivity activity;

    public ProActivationBackListener(WizardProActivationActivity wizardProActivationActivity) {
        activity = wizardProActivationActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
