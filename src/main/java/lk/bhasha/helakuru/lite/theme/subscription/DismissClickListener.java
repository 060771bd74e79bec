package lk.bhasha.helakuru.lite.theme.subscription;

import android.content.DialogInterface;
import android.view.View;

import lk.bhasha.helakuru.lite.theme.pro.ActivateThemePopup;

/** Clears the entered phone number and returns the popup to the phone prompt. */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final ActivateThemePopup popup;

    public DismissClickListener(ActivateThemePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        popup.phoneNumber = "";
        popup.showPhonePrompt();
        popup.progressBar.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
