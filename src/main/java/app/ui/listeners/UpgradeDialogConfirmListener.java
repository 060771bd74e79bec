/*
 * Confirms the upgrade dialog. With launchWizard set, it starts the wizard with "upgrade_to_pro"
 * true; otherwise it builds an empty intent used only as result data. Either way, the intent
 * carries "PRO" or "BASIC" and the dialog's activation type.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import lk.bhasha.helakuru.lite.dashboard.UpgradeToProDialog;
import lk.bhasha.helakuru.lite.wizard.WizardActivity;

import sd.kawwadev.gathakuru.R;

/**
 * Confirm to upgrade dialog
 */

public class UpgradeDialogConfirmListener implements View.OnClickListener {
    public final UpgradeToProDialog dialog;

    public UpgradeDialogConfirmListener(UpgradeToProDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if(dialog.launchWizard) {
            intent = new Intent(dialog, WizardActivity.class);
            intent.putExtra("upgrade_to_pro", true);
        } else {
            intent = new Intent();
        }
        // "PRO" only when e.c.b.c.a.M returns exactly "ACTIVE"; any other string gives "BASIC".
        intent.putExtra("prompt_package_change", e.c.b.c.a.M(dialog).equals("ACTIVE") ? "PRO" : "BASIC");
        intent.putExtra("activation_type", dialog.activationType);
        if(dialog.launchWizard) dialog.startActivity(intent);
        // RESULT_OK is set in both branches before finish.
        dialog.setResult(Activity.RESULT_OK, intent);
        dialog.finish();
        // The custom transition is applied only when the wizard was opened; a plain close keeps
        // the default animation.
        if(dialog.launchWizard)
            dialog.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

}
