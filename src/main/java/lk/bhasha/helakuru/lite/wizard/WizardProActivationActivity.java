/*
 * Drives PRO activation on one screen in two steps. submitPhoneNumber sets verifying, starts the
 * SMS Retriever and posts the number through a PhoneVerifyTask whose callback is this activity,
 * and VerifyCallbacks relays the Volley answer into that task. Both checks report back to
 * onTaskResult as a Message carrying the Object[] that TaskCallback describes: request 100 stores
 * the token and hands over to PhoneVerificationRunnable, and any other request is judged by
 * whether its payload equals ACTIVE.
 */
package lk.bhasha.helakuru.lite.wizard;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.HashMap;

import app.keyboard.core.shared.utils.AppUtils;
import app.wizard.listeners.PhoneNumberSubmitListener;
import app.wizard.listeners.PhoneVerificationRunnable;
import app.wizard.listeners.ProActivationBackListener;
import app.wizard.listeners.ProActivationCancelListener;
import app.wizard.listeners.ProActivationDismissListener;
import app.wizard.listeners.ResendCodeClickListener;
import app.wizard.listeners.SmsListenerFailureCallback;
import app.wizard.listeners.SmsListenerSuccessCallback;
import app.wizard.listeners.VerifyPinClickListener;
import lk.bhasha.helakuru.lite.common.network.AppRequestQueue;
import lk.bhasha.helakuru.lite.common.network.RequestHeaders;
import lk.bhasha.helakuru.lite.common.network.VolleyPostRequest;
import lk.bhasha.helakuru.lite.theme.subscription.ErrorRelayListener;
import lk.bhasha.helakuru.lite.theme.subscription.NonEmptyStringListener;
import lk.bhasha.helakuru.lite.theme.subscription.PhoneVerifyTask;
import lk.bhasha.helakuru.lite.theme.subscription.VerifyCallbacks;
import lk.bhasha.helakuru.lite.util.TaskCallback;
import sd.kawwadev.gathakuru.R;

/**
 * Activates PRO from the wizard: the number goes to the backend's number check, then the PIN sent
 * to it goes to the PIN check. An accepted PIN returns RESULT_OK.
 */
public class WizardProActivationActivity extends Activity implements TaskCallback {

    /** The request code the wizard starts this screen with. */
    public static int requestCode = 102;

    public String phoneNumber;
    /** The MSISDN of the number being verified; the PIN check is made for it. */
    public String requestId;
    /** The number check's token, sent back with the PIN. */
    public String token;
    /**
     * Set when a number check is sent. Within this class it is cleared only when that check fails,
     * so after a successful check further submits return at once.
     */
    public boolean verifying;
    public View phoneStep, pinStep, progress;
    public EditText pinField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard_pro_activation);
        phoneStep = findViewById(R.id.layout_phone_step);
        pinStep = findViewById(R.id.layout_pin_step);
        progress = findViewById(R.id.prog_pro_activation);
        pinField = findViewById(R.id.edt_pin);
        // A number passed in under verified_phone is filled into the phone field; without the
        // extra the field keeps its layout value.
        if (getIntent().hasExtra("verified_phone")) {
            ((EditText) findViewById(R.id.edt_phone_no)).setText(getIntent().getStringExtra("verified_phone"));
        }
        findViewById(R.id.btn_submit_phone).setOnClickListener(new PhoneNumberSubmitListener(this));
        findViewById(R.id.btn_verify_pin).setOnClickListener(new VerifyPinClickListener(this));
        findViewById(R.id.btn_resend_code).setOnClickListener(new ResendCodeClickListener(this));
        findViewById(R.id.btn_back_pro_activation).setOnClickListener(new ProActivationBackListener(this));
        findViewById(R.id.btn_cancel_pro_activation).setOnClickListener(new ProActivationCancelListener(this));
        findViewById(R.id.btn_dismiss_pro_activation).setOnClickListener(new ProActivationDismissListener(this));
    }

    /** Sends the number to the number check, once until a resend clears verifying. */
    public void submitPhoneNumber(String number) {
        if (verifying) {
            return;
        }
        // Checked before anything changes, so with no network verifying stays false and the user
        // can press submit again.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showAlert(this, getString(R.string.msg_no_internet3), getString(R.string.btn_ok));
            return;
        }
        // Set before the request is queued, so a second tap while it is in flight returns at the
        // guard above.
        verifying = true;
        setLoading(true);
        requestId = e.c.b.c.a.toMsisdn(number);
        // Start listening for the PIN SMS
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, SmsListenerSuccessCallback.instance);
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, SmsListenerFailureCallback.instance);
        // 100 is the code onTaskResult tests for the number check, and the callback set below
        // routes the task's result to this activity.
        PhoneVerifyTask numberCheck = new PhoneVerifyTask(this, 100, "60", false);
        numberCheck.callback = this;
        // On a Volley error VerifyCallbacks passes null and 0 with the error text to the task; a
        // response is delivered with the key token.
        VerifyCallbacks callbacks = new VerifyCallbacks(numberCheck);
        HashMap<String, String> params = new HashMap<>();
        params.put("msisdn", requestId);
        VolleyPostRequest request = new VolleyPostRequest("https://app.example/api/1.0/verifyNumber",
                RequestHeaders.securedHeaders(this), params, new NonEmptyStringListener(callbacks),
                new ErrorRelayListener(callbacks));
        request.disableCache();
        AppRequestQueue.getInstance(this).getPinnedRequestQueue().add(request);
    }

    /**
     * Called with true when a check is sent and with false at the start of every onTaskResult,
     * whatever the outcome.
     */
    public void setLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_submit_phone).setEnabled(!loading);
        findViewById(R.id.btn_verify_pin).setEnabled(!loading);
    }

    /**
     * Hides the phone step and shows the view it is given; pinStep is not read here, so the caller
     * chooses which view appears.
     */
    public void showPinStep(View step) {
        phoneStep.setVisibility(View.GONE);
        step.setVisibility(View.VISIBLE);
    }

    /**
     * The number check's answer (request 100): a token shows the PIN step, anything else its
     * message. The PIN check's answer (request 101): ACTIVE ends the activation.
     */
    @Override
    public void onTaskResult(Message msg) {
        Object[] result = (Object[]) msg.obj;
        setLoading(false);
        if (msg.what == 100) {
            // Both conditions are required. Status 200 with a null payload, as for a refused
            // number, goes to the alert branch, as does any other status.
            if ((int) result[1] == 200 && result[0] != null) {
                token = (String) result[0];
                runOnUiThread(new PhoneVerificationRunnable(this));
            } else {
                // Clearing the flag lets the user submit the number again after reading the alert.
                verifying = false;
                AppUtils.showAlert(this, (String) result[2], getString(R.string.btn_ok));
            }
        } else if ("ACTIVE".equals(result[0])) {
            setResult(RESULT_OK);
            finish();
        } else {
            AppUtils.showAlert(this, (String) result[2], getString(R.string.btn_ok));
        }
    }
}
