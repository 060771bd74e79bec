/*
 * Moves the activation popup from its phone stage to its OTP stage. It hides the spinner, shows
 * the input and button again, and changes their text, hint and length limit. It does nothing once
 * popup.otpReceived is set.
 */
package lk.bhasha.helakuru.lite.theme.subscription;

import android.text.InputFilter;
import android.view.View;

import lk.bhasha.helakuru.lite.theme.pro.ActivateThemePopup;

import sd.kawwadev.gathakuru.R;

/** Switches the activation popup to OTP entry unless an OTP was already received. */
public final class OtpPromptRunnable implements Runnable {
    public final ActivateThemePopup popup;
    public OtpPromptRunnable(ActivateThemePopup popup) { this.popup = popup; }

    @Override
    public final void run() {
        if (!popup.otpReceived) {
            popup.progressBar.setVisibility(View.GONE);
            popup.nextButton.setVisibility(View.VISIBLE);
            popup.phoneInput.setVisibility(View.VISIBLE);
            popup.phonePinInfoText.setTextSize(14);
            popup.stage = ActivateThemePopup.Stage.PROMPT_OTP;
            popup.phonePinInfoText.setText(R.string.enter_ota);
            popup.nextButton.setText(R.string.btn_confirm);
            popup.phoneInput.setHint("XXXXXX");
            // This clears the number typed at the phone stage so the input starts empty for the
            // OTP.
            popup.phoneInput.setText("");
            // Replaces any earlier input filters with a single 8-character limit.
            popup.phoneInput.setFilters(
                    new InputFilter[] { new InputFilter.LengthFilter(8) });
        }
    }
}
