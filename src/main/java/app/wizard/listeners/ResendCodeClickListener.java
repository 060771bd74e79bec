/*
 * Sends the verification code again by resubmitting the phone number saved on the activity.
 */
package app.wizard.listeners;

import android.view.View;

import lk.bhasha.helakuru.lite.wizard.WizardProActivationActivity;

public final class ResendCodeClickListener implements View.OnClickListener {
    public final WizardProActivationActivity activity;

    public ResendCodeClickListener(WizardProActivationActivity wizardProActivationActivity) {
        activity = wizardProActivationActivity;
    }

    @Override
    public final void onClick(View view) {
        WizardProActivationActivity wizardProActivationActivity = activity;
        // verifying is cleared first, then the number saved at the first submit is sent again
        // unchanged.
        wizardProActivationActivity.verifying = false;
        wizardProActivationActivity.submitPhoneNumber(wizardProActivationActivity.phoneNumber);
    }
}
