/*
 * Checks the entered PIN. When the network is up, it starts phone verification with the activity
 * as callback; otherwise it shows an alert.
 */
package app.wizard.listeners;

import android.view.View;

import lk.bhasha.helakuru.lite.wizard.WizardProActivationActivity;

import lk.bhasha.helakuru.lite.theme.subscription.PhoneVerifier;
import app.keyboard.core.shared.utils.AppUtils;
import sd.kawwadev.gathakuru.R;

public final class VerifyPinClickListener implements View.OnClickListener {
    public final WizardProActivationActivity activity;

    public VerifyPinClickListener(WizardProActivationActivity wizardProActivationActivity) {
        activity = wizardProActivationActivity;
    }

    @Override
    public final void onClick(View view) {
        WizardProActivationActivity wizardProActivationActivity = activity;
        String pin = wizardProActivationActivity.pinField.getText().toString().trim();
        // Only the length is checked after trimming: " 123456 " passes, "12345" fails, and six
        // letters would also pass.
        if (pin.equals("") || pin.length() != 6) {
            // A bad PIN clears the field, but the no-network branch below leaves it as typed.
            wizardProActivationActivity.pinField.setText("");
            AppUtils.showAlert(wizardProActivationActivity, wizardProActivationActivity.getString(R.string.msg_invalid_pin_empty), wizardProActivationActivity.getString(R.string.btn_ok));
        } else if (AppUtils.isNetworkAvailable(wizardProActivationActivity)) {
            // Loading is switched on before the request starts; PhoneVerificationRunnable is one
            // place that switches it off.
            wizardProActivationActivity.setLoading(true);
            PhoneVerifier phoneVerifier = new PhoneVerifier(wizardProActivationActivity, 101, 5);
            phoneVerifier.callback = wizardProActivationActivity;
            // Sends the request id and token stored on the activity together with the trimmed PIN.
            phoneVerifier.verify(wizardProActivationActivity.requestId, pin, wizardProActivationActivity.token, "60");
        } else {
            AppUtils.showAlert(wizardProActivationActivity, wizardProActivationActivity.getString(R.string.msg_no_internet3), wizardProActivationActivity.getString(R.string.btn_ok));
        }
    }
}
