/*
 * Drives the wizard's account paths under Robolectric. Next opens LoginActivity, and its result is
 * fed back to the wizard, which then opens the PRO activation screen or the dashboard. Activation
 * submits the phone, waits for the PIN step and verifies a PIN; the server's paid mark decides
 * whether the PIN is accepted. downgrade() signs a user in with an ACTIVE package and accepts the
 * wizard's confirm dialog to reach the deactivate endpoint. Static wizard flags, preferences and
 * dialogs are reset before each test, and the poll timer is cancelled after it, because these
 * outlive a single activity.
 */
package lk.bhasha.helakuru.lite.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.prefs.PreferenceUtils;
import app.util.UserSessionHelper;
import backend.BackendServer;
import lk.bhasha.helakuru.lite.api.model.HelakuruUser;
import lk.bhasha.helakuru.lite.auth.LoginActivity;
import lk.bhasha.helakuru.lite.dashboard.HelakuruLiteDashboard;
import lk.bhasha.helakuru.lite.theme.subscription.ContentDownloader;
import sd.kawwadev.gathakuru.R;
import testsupport.BackendRule;

/** The wizard's sign-in, PRO activation, payment options and downgrade, through the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class WizardAccountTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Context ctx = RuntimeEnvironment.getApplication();
    private WizardActivity wizard;
    private WizardProActivationActivity pro;

    @Before
    public void keyboardReady() {
        // The flags are static, so a value left by an earlier test would change which path Next
        // takes.
        WizardActivity.proFlowPending = WizardActivity.promptPackageChange = false;
        ShadowAlertDialog.reset();
        PreferenceUtils.prefs(ctx).edit().clear().commit();
        PreferenceUtils.putString(ctx, "selected_language", "en");
        // Registering this app's keyboard as both enabled and the default input method makes the
        // wizard open past its keyboard steps.
        String pkg = ctx.getPackageName(), ime = "lk.bhasha.helakuru.lite.keyboard.KeyboardService";
        shadowOf(ctx.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo(pkg, ime, "kb", null)));
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, pkg + "/" + ime);
    }

    @After
    public void stopPolling() {
        if (WizardActivity.pollTimer != null) WizardActivity.pollTimer.cancel();
    }

    /**
     * Returns the intent of whatever the Next click started, or null when it started nothing, as
     * happens offline or with an active package.
     */
    private Intent next() {
        wizard = Robolectric.buildActivity(WizardActivity.class).setup().get();
        wizard.nextButton.performClick();
        return shadowOf(wizard).getNextStartedActivity();
    }

    private LoginActivity signIn(Intent toLogin, String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        login.phoneField.setText(phone);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private void activation(Intent intent) {
        pro = Robolectric.buildActivity(WizardProActivationActivity.class, intent).setup().get();
        pro.findViewById(R.id.btn_submit_phone).performClick();
        BackendRule.await(() -> pro.pinStep.getVisibility() == View.VISIBLE);
    }

    /**
     * Resetting first keeps an older dialog from being taken as this verification's answer. A null
     * return means the activity finished, which is how an accepted PIN ends.
     */
    private String verify(String pin) {
        ShadowAlertDialog.reset();
        pro.pinField.setText(pin);
        pro.findViewById(R.id.btn_verify_pin).performClick();
        BackendRule.await(() -> pro.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
        return pro.isFinishing() ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private void assertLeft() {
        assertEquals(HelakuruLiteDashboard.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void proSignsInThenActivates() {
        // The phone typed as 077 123 4567 is stored on the user as 94771234567 but passed on to
        // activation as 0771234567.
        Intent toLogin = next();
        LoginActivity login = signIn(toLogin, "077 123 4567");
        assertEquals("94771234567", UserSessionHelper.getUser(ctx).getPhone());
        // Feeding the login's result code back to the wizard is what makes the wizard start the
        // activation screen.
        shadowOf(wizard).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
        Intent toActivation = shadowOf(wizard).getNextStartedActivity();
        assertEquals("0771234567", toActivation.getStringExtra("verified_phone"));
        activation(toActivation);
        assertEquals("Enter the 6 digit PIN sent to 0771234567",
                ((TextView) pro.findViewById(R.id.txt_phone_number_details)).getText().toString());
        backend.server.markPaid("94771234567");
        assertNull(verify("123456"));
        assertEquals("ACTIVE", e.c.b.c.a.M(ctx));
        // Only the first log line under the activity's tag is checked, so the SMS listener must
        // start before anything else is logged there.
        assertTrue(ShadowLog.getLogsForTag("WizardProActivationActivity").get(0).msg.endsWith("Listening to Sms"));
        shadowOf(wizard).receiveResult(toActivation, shadowOf(pro).getResultCode(), null);
        assertLeft();
    }

    @Test
    public void signInOfAnActiveUserEndsTheWizardAndOfflineOnlyToasts() {
        PreferenceUtils.putString(ctx, "package_status", "ACTIVE");
        wizard = Robolectric.buildActivity(WizardActivity.class).setup().get();
        // The radio is enabled before the click so the click selects PRO whatever state the ACTIVE
        // package left it in.
        wizard.proRadio.setEnabled(true);
        wizard.proRadio.performClick();
        wizard.nextButton.performClick();
        Intent toLogin = shadowOf(wizard).getNextStartedActivity();
        // An empty phone stops at a dialog asking for a number and signs no Firebase user in.
        LoginActivity login = signIn(toLogin, "");
        assertEquals(login.getString(R.string.msg_enter_phone), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        login = signIn(toLogin, "0771234567");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        shadowOf(wizard).receiveResult(toLogin, Activity.RESULT_OK, null);
        assertLeft();

        // With the package back to INACTIVE and no active network, Next starts no activity and
        // only shows a toast.
        PreferenceUtils.putString(ctx, "package_status", "INACTIVE");
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(next());
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pinRulesAndRefusal() {
        activation(new Intent().putExtra("verified_phone", "0771234567"));
        // Without a paid mark on the server, the PIN is refused with the server's message and the
        // status assertion still sees INACTIVE.
        assertEquals("The PIN was not accepted: no payment was made", verify("123456"));
        assertEquals("INACTIVE", e.c.b.c.a.M(ctx));
        // A 12345 padded with spaces is rejected locally with the empty-PIN message, and the field
        // is cleared.
        assertEquals(ctx.getString(R.string.msg_invalid_pin_empty), verify(" 12345 "));
        assertEquals("", pro.pinField.getText().toString());
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Offline, the PIN stays in the field. Because the invalid and offline attempts never
        // reach the server, the refused first attempt is the only verifyPin request.
        assertEquals(ctx.getString(R.string.msg_no_internet3), verify("123456"));
        assertEquals("123456", pro.pinField.getText().toString());
        assertEquals(1, backend.server.requests("/api/1.0/verifyPin").size());
    }

    @Test
    public void resendAndEveryCloseOfActivation() {
        activation(new Intent().putExtra("verified_phone", "0771234567"));
        // Resend issues a second verifyNumber request after the one made by submitting the phone.
        pro.findViewById(R.id.btn_resend_code).performClick();
        BackendRule.await(() -> backend.server.requests("/api/1.0/verifyNumber").size() == 2);
        for (int id : new int[]{R.id.btn_back_pro_activation, R.id.btn_cancel_pro_activation, R.id.btn_dismiss_pro_activation}) {
            // Each close button is tried on a fresh activity built without an intent, because the
            // previous one is already finishing.
            pro = Robolectric.buildActivity(WizardProActivationActivity.class).setup().get();
            pro.findViewById(id).performClick();
            assertTrue(pro.isFinishing());
        }
    }

    @Test
    public void paymentOptionsChangeTheLoginsPayment() {
        // The recurrence extra added to Next's intent appears in the payment text, here Carrier
        // Billing, monthly.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next().putExtra("selected_payment_recurrence", "monthly")).setup().get();
        assertEquals("Carrier Billing, monthly", login.paymentView.getText().toString());
        login.findViewById(R.id.btn_change_payment).performClick();
        // The change button starts PaymentOptionsDialog for a result; the same intent is used to
        // build the dialog and to route its result back.
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        PaymentOptionsDialog dialog = Robolectric.buildActivity(PaymentOptionsDialog.class, open).setup().get();
        // Idling lets the dialog fill its spinner before the first item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("day", dialog.recurrenceSpinner.getAdapter().getItem(0));
        dialog.findViewById(R.id.btn_confirm_payment).performClick();
        // The dialog's result code and intent are handed to the login as if the dialog had
        // returned, which changes the text to Carrier Billing, day.
        shadowOf(login).receiveResult(open, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertEquals("Carrier Billing, day", login.paymentView.getText().toString());
    }

    /**
     * Signs in a user with profile p1 and marks the package ACTIVE, so Next opens a confirm dialog
     * instead of a screen. It then accepts the dialog and returns the latest toast once one has
     * been shown.
     */
    private String downgrade() {
        FirebaseAuth.getInstance().signIn("0771234567");
        e.c.b.c.a.saveUser(ctx, new HelakuruUser("u1", "94771234567", "p1"));
        PreferenceUtils.putString(ctx, "package_status", "ACTIVE");
        assertNull(next());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        BackendRule.await(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void basicChoiceDeactivatesPro() {
        assertEquals(ctx.getString(R.string.tv_deactivated_toast), downgrade());
        assertEquals("INACTIVE", e.c.b.c.a.M(ctx));
        // The deactivate request carries the saved user's full number and a non-empty token.
        Map<String, String> sent = backend.server.requests("/api/2.0/pro/deactivate").get(0).params;
        assertEquals("94771234567", sent.get("msisdn"));
        assertFalse(sent.get("user_token").isEmpty());
        assertLeft();
    }

    @Test
    public void refusedDeactivationShowsItsMessage() {
        backend.server.handle("/api/2.0/pro/deactivate", r -> BackendServer.json(500, "Try later", new HashMap<>()));
        assertEquals("Try later", downgrade());
        assertEquals("ACTIVE", e.c.b.c.a.M(ctx));
        // On refusal, the wizard stays open and restores its controls: Next is enabled again and
        // the progress bar is hidden.
        assertFalse(wizard.isFinishing());
        assertTrue(wizard.nextButton.isEnabled());
        assertEquals(View.GONE, wizard.progressBar.getVisibility());
    }

    @Test
    public void otpIsPostedWithTheUsersToken() {
        FirebaseAuth.getInstance().signIn("0771234567");
        e.c.b.c.a.saveUser(ctx, new HelakuruUser("u1", "94771234567", "p1"));
        backend.server.markPaid("94771234567");
        List<Object> answers = new ArrayList<>();
        // Both callbacks add to one list, so the assertion below holds whichever callback the
        // downloader uses.
        ContentDownloader.instance.validateOtp(ctx, "94771234567", "654321", new ContentDownloader.ContentDownloadCallback() {
            public void onFailure(String message) {
                answers.add(message);
            }

            public void onSuccess(Object result) {
                answers.add(result);
            }
        });
        BackendRule.await(() -> !answers.isEmpty());
        assertTrue(answers.get(0).toString().contains("\"SUBSCRIPTION_STATUS\":\"ACTIVE\""));
        Map<String, String> sent = backend.server.requests("/api/2.0/pro/validateOtp").get(0).params;
        assertEquals("654321", sent.get("otp"));
        // The profile_id sent is p1, the one on the user saved above.
        assertEquals("p1", sent.get("profile_id"));
        assertFalse(sent.get("user_token").isEmpty());
    }
}
