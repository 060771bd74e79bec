/*
 * Launches the wizard from the profile dialog, passing MenuAction.ACTION_UPGRADE_PRO under
 * "prompt_pro_activation", then closes the dialog.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import lk.bhasha.helakuru.lite.dashboard.ProfileDialogActivity;
import lk.bhasha.helakuru.lite.wizard.WizardActivity;

/**
 * Opens the wizard to upgrade to pro from the profile dialogue
 */

public class ProfileUpgradeListener implements View.OnClickListener {

    public final ProfileDialogActivity profileDialog;
    public ProfileUpgradeListener(ProfileDialogActivity profileDialog) {
        this.profileDialog = profileDialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.profileDialog, WizardActivity.class);
        // An enum travels in the intent as a Serializable, so the receiver must read it back with
        // getSerializableExtra.
        intent.putExtra("prompt_pro_activation", MenuAction.ACTION_UPGRADE_PRO);
        profileDialog.startActivityForResult(intent, 1000);
        profileDialog.finish();
    }

}
