package lk.bhasha.helakuru.lite.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.prefs.PreferenceUtils;
import app.util.UserSessionHelper;
import lk.bhasha.helakuru.lite.wizard.PaymentOptionsDialog;
import sd.kawwadev.gathakuru.R;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private LoginActivity login;

    @Before
    public void open() {
        FirebaseAuth.getInstance().b();
        PreferenceUtils.prefs(ctx).edit().clear().commit();
        Intent intent = new Intent(ctx, LoginActivity.class).putExtra("is_phone_no_required", true)
                .putExtra("selected_payment_method", "Carrier Billing").putExtra("selected_payment_recurrence", "monthly");
        login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private void signIn(String phone) {
        login.phoneField.setText(phone);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void signInStoresTheUserAndAsksForActivation() {
        signIn("077 123 4567");
        assertEquals("0771234567", FirebaseAuth.getInstance().f.E());
        assertEquals("94771234567", UserSessionHelper.getUser(ctx).getPhone());
        assertEquals(1, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void activePackageReturnsOkAndAnEmptyNumberIsAsked() {
        signIn("");
        assertEquals(login.getString(R.string.msg_enter_phone),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(FirebaseAuth.getInstance().f);
        PreferenceUtils.putString(ctx, "package_status", "ACTIVE");
        signIn("0771234567");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void paymentOptionsChangeTheChosenPayment() {
        assertEquals("Carrier Billing, monthly", login.paymentView.getText().toString());
        login.findViewById(R.id.btn_change_payment).performClick();
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        PaymentOptionsDialog dialog = Robolectric.buildActivity(PaymentOptionsDialog.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner recurrence = dialog.recurrenceSpinner;
        assertEquals("day", recurrence.getAdapter().getItem(0));
        dialog.findViewById(R.id.btn_confirm_payment).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        shadowOf(login).receiveResult(open, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertEquals("Carrier Billing, day", login.paymentView.getText().toString());
    }
}
