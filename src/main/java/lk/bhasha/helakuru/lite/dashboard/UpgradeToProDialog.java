/*
 * Reuses the dialog layout with the upgrade message. Cancel just finishes, while confirm goes to
 * UpgradeDialogConfirmListener, which gets this activity.
 */
package lk.bhasha.helakuru.lite.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.ui.listeners.UpgradeDialogConfirmListener;
import sd.kawwadev.gathakuru.R;

/**
 * Offers the PRO package: its confirm opens the wizard (launch_wizard) or answers the caller.
 */
public class UpgradeToProDialog extends Activity {

    /**
     * Both are read from the intent once in onCreate. When absent, launch_wizard defaults to false
     * and activation_type to 1. They are kept in public fields that the confirm listener can reach
     * through the activity.
     */
    public boolean launchWizard;
    public int activationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        launchWizard = getIntent().getBooleanExtra("launch_wizard", false);
        activationType = getIntent().getIntExtra("activation_type", 1);
        ((TextView) findViewById(R.id.txt_message)).setText(R.string.msg_upgrade_to_pro);
        findViewById(R.id.btn_confirm).setOnClickListener(new UpgradeDialogConfirmListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
    }
}
