/*
 * Ends the loading state, moves the activation screen to the PIN step and fills in the description
 * with the stored phone number.
 */
package app.wizard.listeners;

import android.widget.TextView;

import lk.bhasha.helakuru.lite.wizard.WizardProActivationActivity;

import sd.kawwadev.gathakuru.R;

public final class PhoneVerificationRunnable implements Runnable {
    public final WizardProActivationActivity activity;

    public PhoneVerificationRunnable(WizardProActivationActivity wizardProActivationActivity) {
        activity = wizardProActivationActivity;
    }

    @Override
    public final void run() {
        WizardProActivationActivity wizardProActivationActivity = activity;
        wizardProActivationActivity.setLoading(false);
        // The description uses phoneNumber as PhoneNumberSubmitListener stored it, so it shows the
        // number with its spaces stripped.
        wizardProActivationActivity.showPinStep(wizardProActivationActivity.pinStep);
        ((TextView) wizardProActivationActivity.findViewById(R.id.txt_phone_number_details)).setText(wizardProActivationActivity.getString(R.string.verify_phone_number_description, wizardProActivationActivity.phoneNumber));
    }
}
