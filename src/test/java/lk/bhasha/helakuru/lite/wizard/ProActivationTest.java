package lk.bhasha.helakuru.lite.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.prefs.PreferenceUtils;
import sd.kawwadev.gathakuru.R;
import testsupport.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ProActivationTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Context ctx = RuntimeEnvironment.getApplication();
    private WizardProActivationActivity screen;

    @Before
    public void open() {
        PreferenceUtils.prefs(ctx).edit().clear().commit();
        ShadowAlertDialog.reset();
        Intent intent = new Intent(ctx, WizardProActivationActivity.class).putExtra("verified_phone", "077 123 4567");
        screen = Robolectric.buildActivity(WizardProActivationActivity.class, intent).setup().get();
        screen.findViewById(R.id.btn_submit_phone).performClick();
        BackendRule.await(() -> screen.pinStep.getVisibility() == View.VISIBLE);
    }

    private String verify(String pin) {
        screen.pinField.setText(pin);
        screen.findViewById(R.id.btn_verify_pin).performClick();
        BackendRule.await(() -> screen.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void paidNumberIsActivatedWithItsPin() {
        assertEquals(screen.getString(R.string.verify_phone_number_description, "0771234567"),
                ((android.widget.TextView) screen.findViewById(R.id.txt_phone_number_details)).getText().toString());
        backend.server.markPaid("94771234567");
        verify("123456");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("ACTIVE", e.c.b.c.a.M(ctx));
        assertEquals(screen.token, backend.server.requests("/api/1.0/verifyPin").get(0).params.get("token"));
    }

    @Test
    public void unpaidPinIsRefused() {
        assertEquals("The PIN was not accepted: no payment was made", verify("123456"));
        assertFalse(screen.isFinishing());
        assertEquals("INACTIVE", e.c.b.c.a.M(ctx));
    }

    @Test
    public void pinNeedsSixCharactersAndTheNetwork() {
        assertEquals(screen.getString(R.string.msg_invalid_pin_empty), verify(" 12345 "));
        assertEquals("", screen.pinField.getText().toString());
        ShadowAlertDialog.reset();
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(screen.getString(R.string.msg_no_internet3), verify("123456"));
        assertEquals("123456", screen.pinField.getText().toString());
        assertTrue(backend.server.requests("/api/1.0/verifyPin").isEmpty());
    }

    @Test
    public void resendAsksForANewPinAndEveryCloseFinishes() {
        screen.findViewById(R.id.btn_resend_code).performClick();
        BackendRule.await(() -> backend.server.requests("/api/1.0/verifyNumber").size() == 2);
        assertEquals("94771234567", backend.server.requests("/api/1.0/verifyNumber").get(1).params.get("msisdn"));
        for (int id : new int[]{R.id.btn_back_pro_activation, R.id.btn_cancel_pro_activation, R.id.btn_dismiss_pro_activation}) {
            screen = Robolectric.buildActivity(WizardProActivationActivity.class).setup().get();
            screen.findViewById(id).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
