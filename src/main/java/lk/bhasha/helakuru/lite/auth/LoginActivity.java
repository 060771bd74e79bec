/*
 * Reads the typed phone number, signs in with it, saves a HelakuruUser built from the signed-in
 * uid and the number, and sends a "login" status through StatusUpdater. It then finishes with a
 * result that depends on whether e.c.b.c.a.M's value equals "ACTIVE". The payment line starts from
 * the launching intent's two string extras. It is replaced when the change button's request, code
 * 1, comes back with RESULT_OK and two indexes into the payment arrays.
 */
package lk.bhasha.helakuru.lite.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.keyboard.core.shared.utils.AppUtils;
import app.theme.select.StatusUpdater;
import lk.bhasha.helakuru.lite.api.model.HelakuruUser;
import lk.bhasha.helakuru.lite.wizard.PaymentOptionsDialog;
import sd.kawwadev.gathakuru.R;

/**
 * Signs in with the phone number the user types and stores the user. The result is RESULT_OK for
 * an ACTIVE package and 1 when PRO is still to be activated. The payment chosen in the wizard is
 * shown and can be changed in {@link PaymentOptionsDialog}. A sign-in sends the device status.
 */
public class LoginActivity extends Activity {
    public EditText phoneField;
    public TextView paymentView;
    /**
     * Both start as the intent's strings and later become entries of the payment_methods and
     * payment_recurrences arrays; showPayment formats the pair into login_payment.
     */
    public String paymentMethod, paymentRecurrence;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneField = findViewById(R.id.edt_login_phone);
        paymentView = findViewById(R.id.txt_payment_option);
        paymentMethod = getIntent().getStringExtra("selected_payment_method");
        paymentRecurrence = getIntent().getStringExtra("selected_payment_recurrence");
        // Only the method extra decides whether the payment row is shown.
        if (paymentMethod == null) {
            findViewById(R.id.layout_payment_option).setVisibility(View.GONE);
        } else {
            showPayment();
        }
        findViewById(R.id.btn_change_payment).setOnClickListener(
                v -> startActivityForResult(new Intent(this, PaymentOptionsDialog.class), 1));
        findViewById(R.id.btn_login).setOnClickListener(v -> signIn());
    }

    public void showPayment() {
        paymentView.setText(getString(R.string.login_payment, paymentMethod, paymentRecurrence));
    }

    public void signIn() {
        // Spaces are removed before the empty check and the sign-in, so "07 12 34" becomes
        // "071234".
        String phone = phoneField.getText().toString().replace(" ", "");
        // An empty number blocks sign-in only when the intent sets is_phone_no_required; otherwise
        // the empty string goes on to signIn.
        if (phone.isEmpty() && getIntent().getBooleanExtra("is_phone_no_required", false)) {
            AppUtils.showAlert(this, getString(R.string.msg_enter_phone), getString(R.string.btn_ok));
            return;
        }
        FirebaseUser user = FirebaseAuth.getInstance().signIn(phone);
        e.c.b.c.a.saveUser(this, new HelakuruUser(user.getUid(), e.c.b.c.a.toMsisdn(phone), user.getUid()));
        StatusUpdater.update(user, getApplicationContext(), "login", true, null);
        // The caller receives RESULT_OK (-1) when M's value equals "ACTIVE", and 1 otherwise.
        setResult(e.c.b.c.a.M(this).equals("ACTIVE") ? RESULT_OK : 1);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The returned extras are indexes, and a missing extra picks index 0, the first entry
            // of each array.
            paymentMethod = getResources().getStringArray(R.array.payment_methods)[data.getIntExtra("selected_payment_method", 0)];
            paymentRecurrence = getResources().getStringArray(R.array.payment_recurrences)[data.getIntExtra("selected_payment_recurrence", 0)];
            showPayment();
        }
    }
}
