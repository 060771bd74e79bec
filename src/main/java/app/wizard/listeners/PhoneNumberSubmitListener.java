/*
 * Reads the phone number field, strips its spaces, stores the result on the activity and submits
 * it.
 */
package app.wizard.listeners;

import android.view.View;
import android.widget.EditText;

import lk.bhasha.helakuru.lite.wizard.WizardProActivationActivity;

import sd.kawwadev.gathakuru.R;

public final class PhoneNumberSubmitListener implements View.OnClickListener {
    public final WizardProActivationActivity activity;

    public PhoneNumberSubmitListener(WizardProActivationActivity wizardProActivationActivity) {
        activity = wizardProActivationActivity;
    }

    @Override
    public final void onClick(View view) {
        WizardProActivationActivity wizardProActivationActivity = activity;
        EditText editText = wizardProActivationActivity.findViewById(R.id.edt_phone_no);
        // If the field is missing or its text is null, the click does nothing.
        if (editText != null && editText.getText() != null) {
            // Only spaces are removed, so "077 123 4567" becomes "0771234567"; any other character
            // passes through.
            String number = editText.getText().toString().replace(" ", "");
            // Stored before submitting so that resending and the verification text reuse the same
            // number.
            wizardProActivationActivity.phoneNumber = number;
            wizardProActivationActivity.submitPhoneNumber(number);
        }
    }
}
