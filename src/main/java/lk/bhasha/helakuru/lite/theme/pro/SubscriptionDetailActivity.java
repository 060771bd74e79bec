/*
 * Shows the subscription of the number stored under msisdn and lets the user deactivate it. When a
 * network is available, onCreate starts a status check with request type 103 and this activity as
 * its callback. onTaskResult then fills the detail text from the checker's parsed fields. A
 * deactivation result reaches the same method under code 300, and a 200 code there shows a toast
 * and closes the activity.
 */
package lk.bhasha.helakuru.lite.theme.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.keyboard.core.shared.utils.AppUtils;
import app.prefs.PreferenceUtils;
import lk.bhasha.helakuru.lite.theme.subscription.BackClickListener;
import lk.bhasha.helakuru.lite.theme.subscription.ConfirmDeactivateClickListener;
import lk.bhasha.helakuru.lite.theme.subscription.SubscriptionStatusChecker;
import lk.bhasha.helakuru.lite.util.TaskCallback;
import sd.kawwadev.gathakuru.R;

/**
 * Shows the subscription status of the stored number and deactivates it on request (300).
 */
public class SubscriptionDetailActivity extends Activity implements TaskCallback {

    public ProgressBar progressBar;
    public Button deactivateButton;
    public TextView detailText;
    /**
     * Kept so onTaskResult can read the parsed fields; it stays null when there was no network.
     */
    public SubscriptionStatusChecker checker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_detail);
        progressBar = findViewById(R.id.progressbar_subscription_detail);
        deactivateButton = findViewById(R.id.btn_deactivate_subscription_detail);
        detailText = findViewById(R.id.tv_subscription_detail);
        findViewById(R.id.btn_back_subscription_detail).setOnClickListener(new BackClickListener(this));
        deactivateButton.setOnClickListener(new ConfirmDeactivateClickListener(this));
        if (AppUtils.isNetworkAvailable(this)) {
            // An empty msisdn is still sent when no number is stored.
            checker = new SubscriptionStatusChecker(this, 103, PreferenceUtils.getString(this, "msisdn", ""));
            checker.callback = this;
            checker.check();
        } else {
            progressBar.setVisibility(View.GONE);
            detailText.setText(R.string.msg_no_internet);
        }
    }

    public void showConfirmDialog(String message, String yes, String no, DialogInterface.OnClickListener yesListener,
            DialogInterface.OnClickListener noListener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(yes, yesListener)
                .setNegativeButton(no, noListener).show();
    }

    @Override
    public void onTaskResult(Message msg) {
        // Both kinds of result carry [status, code, message] in obj, where message is the server's
        // description or an error text.
        Object[] result = (Object[]) msg.obj;
        progressBar.setVisibility(View.GONE);
        // 300 marks a deactivation result; any other what is handled as the status check.
        if (msg.what == 300) {
            if ((int) result[1] == 200) {
                e.c.b.c.a.T0(this);
                Toast.makeText(this, R.string.tv_deactivated_toast, Toast.LENGTH_LONG).show();
                finish();
            } else {
                // Re-enabled so the user can try again after a failed deactivation.
                deactivateButton.setEnabled(true);
                Toast.makeText(this, (String) result[2], Toast.LENGTH_LONG).show();
            }
        } else if (checker.status == null) {
            detailText.setText((String) result[2]);
        } else {
            detailText.setText(getString(R.string.tv_subscription_details, checker.status, checker.paymentMethod,
                    checker.amountLabel, checker.validUntil, checker.subscriberId));
            // The deactivate button is shown only for an active subscription.
            deactivateButton.setVisibility(checker.subscriptionActive ? View.VISIBLE : View.GONE);
        }
    }
}
