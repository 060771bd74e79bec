/*
 * Robolectric tests of the theme activation popup. It verifies a phone number against the
 * BackendRule server, then completes either by SMS PIN or, for numbers where isMobitel is set, by
 * polling subscription status. setUp signs a user in and taps activate, so each test starts at the
 * number step with the number filled in. enter types into phoneInput and taps next, and is used
 * for both numbers and PINs. after advances the fake main-looper clock so that timed steps run.
 */
package lk.bhasha.helakuru.lite.theme.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;

import lk.bhasha.helakuru.lite.api.model.HelakuruUser;
import lk.bhasha.helakuru.lite.theme.pro.ActivateThemePopup.Stage;
import sd.kawwadev.gathakuru.R;
import testsupport.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ActivateThemePopupTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Context ctx = RuntimeEnvironment.getApplication();
    private ActivateThemePopup popup;

    @Before
    public void setUp() {
        FirebaseAuth.getInstance().signIn("+94771234567");
        e.c.b.c.a.saveUser(ctx, new HelakuruUser("u1", "+94771234567", "p1"));
        popup = Robolectric.buildActivity(ActivateThemePopup.class,
                new Intent(ctx, ActivateThemePopup.class).putExtra("activation_type", 1)).setup().get();
        popup.activateButton.performClick();
    }

    private void enter(String text) {
        popup.phoneInput.setText(text);
        popup.nextButton.performClick();
    }

    private void assertText(int id, CharSequence text) {
        assertEquals(ctx.getString(id), text.toString());
    }

    private void assertDialog(int id) {
        assertText(id, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private int requests(String path) {
        return backend.server.requests("/api/1.0/" + path).size();
    }

    private void after(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void paidNumberActivatesBySmsPin() {
        // Marks the number as paid on the fake server, so the PIN is accepted.
        backend.server.markPaid("94771234567");
        popup.payHereRadio.setChecked(true);
        popup.rangeBar.setProgress(0);
        assertTrue(popup.priceLabels.get(0).getText().toString().contains("299/yr"));
        popup.mobilePayRadio.setChecked(true);
        // Mobile pay with range position 2 sends amount 100 in the verifyNumber request.
        popup.rangeBar.setProgress(2);
        // The number is filled in, in local 0-prefixed form, from the signed-in user.
        assertEquals("0771234567", popup.phoneInput.getText().toString());
        popup.nextButton.performClick();
        BackendRule.await(() -> popup.authToken != null);
        assertEquals("100", backend.server.requests("/api/1.0/verifyNumber").get(0).params.get("amount"));
        // A broadcast of the SMS-retrieved action carries the PIN. The popup reads it and
        // completes with no typing, returning -1, RESULT_OK.
        ctx.sendBroadcast(new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", "Your PIN is 123456"));
        BackendRule.await(() -> popup.stage == Stage.COMPLETED);
        assertText(R.string.btn_completed_text, popup.nextButton.getText());
        assertEquals(-1, shadowOf(popup).getResultCode());
        assertEquals("ACTIVE", e.c.b.c.a.M(ctx));
    }

    @Test
    public void numberLengthAndPrefixes() {
        // An eight-digit number fails the length check, and a 075 prefix is refused as an
        // unsupported provider. Neither sends verifyNumber.
        enter("07712345");
        assertDialog(R.string.msg_invalid_input);
        enter("0751234567");
        assertDialog(R.string.msg_invalid_service_provider);
        assertEquals(0, requests("verifyNumber"));
        ConnectivityManager connectivity = ctx.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the popup shows an error dialog and keeps the next button
        // visible.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        enter("0771234567");
        assertDialog(R.string.msg_no_internet3);
        assertEquals(View.VISIBLE, popup.nextButton.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // A 076 number leaves isMobitel false and a 070 number sets it. Both reach the server,
        // making two verifyNumber calls.
        enter("0761234567");
        assertFalse(popup.isMobitel);
        enter("0701234567");
        assertTrue(popup.isMobitel);
        BackendRule.await(() -> requests("verifyNumber") == 2);
    }

    @Test
    public void pinLengthAndRefusedPin() {
        enter("0771234567");
        BackendRule.await(() -> popup.authToken != null);
        // After 5 seconds of looper time, the popup is waiting for the PIN.
        after(5);
        assertEquals(Stage.PROMPT_OTP, popup.stage);
        // A five-digit PIN is refused locally. A six-digit PIN for an unpaid number is refused by
        // the server, which sends the popup back to the number step with result 0,
        // RESULT_CANCELED.
        enter("12345");
        assertDialog(R.string.msg_invalid_pin_empty);
        enter("123456");
        BackendRule.await(() -> popup.stage == Stage.PROMPT_PHONE_NO);
        assertEquals("The PIN was not accepted: no payment was made", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(popup).getResultCode());
    }

    @Test
    public void mobitelRetryEnd() {
        // A 071 number starts polling instead of asking for a PIN, and the button reads check.
        enter("0711234567");
        BackendRule.await(() -> popup.pollTask != null);
        assertText(R.string.btn_check, popup.nextButton.getText());
        // Each 5-second advance must cause exactly one more subscriptionStatus call. After six
        // checks the popup gives up and returns to INITIAL.
        for (int i = 1; i <= 6; i++) {
            int checks = i;
            after(5);
            BackendRule.await(() -> requests("subscriptionStatus") == checks);
        }
        BackendRule.await(() -> popup.mobitelFailed);
        assertEquals(Stage.INITIAL, popup.stage);
        assertText(R.string.btn_try_again, popup.nextButton.getText());
        // Thirty more seconds add no calls, so polling stopped at six.
        after(30);
        assertEquals(6, requests("subscriptionStatus"));

        // The retry with a PIN-based number completes.
        String mobitelToken = popup.authToken;
        backend.server.markPaid("94771234567");
        // Try again restarts the flow. The paid 077 number gets a new token and completes with a
        // typed PIN.
        popup.nextButton.performClick();
        enter("0771234567");
        BackendRule.await(() -> !mobitelToken.equals(popup.authToken));
        after(5);
        enter("123456");
        BackendRule.await(() -> popup.stage == Stage.COMPLETED);
        assertText(R.string.btn_completed_text, popup.nextButton.getText());
    }
}
