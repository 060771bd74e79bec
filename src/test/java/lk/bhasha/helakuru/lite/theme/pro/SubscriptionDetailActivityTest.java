/*
 * Exercises the subscription detail screen and SubscriptionStatusChecker against the backend held
 * by BackendRule. Each activity test stores the number under the msisdn preference, opens the
 * screen and presses deactivate, then answers the dialog that opens. The checker test calls the
 * checker directly and reads the array its callback delivers. Server state, such as a paid mark or
 * a replaced handler, is set before the call whose answer it should change.
 */
package lk.bhasha.helakuru.lite.theme.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import app.prefs.PreferenceUtils;
import backend.BackendServer;
import lk.bhasha.helakuru.lite.theme.subscription.SubscriptionStatusChecker;
import sd.kawwadev.gathakuru.R;
import testsupport.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionDetailActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private static final String N = "94771234567";
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * The number must be stored before the activity is built. The click waits until the progress
     * bar is GONE, so the latest dialog that answer() reads is the one this click opens.
     */
    private SubscriptionDetailActivity open() {
        PreferenceUtils.putString(ctx, "msisdn", N);
        SubscriptionDetailActivity details = Robolectric.buildActivity(SubscriptionDetailActivity.class).setup().get();
        BackendRule.await(() -> details.progressBar.getVisibility() == View.GONE);
        details.deactivateButton.performClick();
        return details;
    }

    /**
     * Idling the main looper after the click runs whatever the button posted, so toasts and
     * finishing are visible to the next assertion.
     */
    private void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object[] check(int type) {
        // A one-slot array holds the result because the callback lambda can only capture an
        // effectively final local; a null slot means no answer has arrived yet.
        Object[][] result = new Object[1][];
        SubscriptionStatusChecker checker = new SubscriptionStatusChecker(ctx, type, N);
        checker.callback = msg -> result[0] = (Object[]) msg.obj;
        checker.check();
        BackendRule.await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void paidStatusDeactivatesOnYes() {
        backend.server.markPaid(N);
        SubscriptionDetailActivity details = open();
        assertTrue(details.detailText.getText().toString().contains("Valid until: 2027-01-16"));
        answer(AlertDialog.BUTTON_POSITIVE);
        BackendRule.await(details::isFinishing);
        assertEquals(1, backend.server.requests("/api/1.0/deactivateThemes/").size());
        assertEquals(ctx.getString(R.string.tv_deactivated_toast), ShadowToast.getTextOfLatestToast());
        assertEquals("INACTIVE", e.c.b.c.a.M(ctx));
    }

    @Test
    public void noOfflineAndBack() {
        SubscriptionDetailActivity details = open();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        details.deactivateButton.performClick();
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(ctx.getString(R.string.msg_no_internet), ShadowToast.getTextOfLatestToast());
        // With the network off before Yes is pressed, no deactivate request is recorded and only
        // the no-internet toast shows.
        assertTrue(backend.server.requests("/api/1.0/deactivateThemes/").isEmpty());
        details.findViewById(R.id.btn_back_subscription_detail).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void statusParser104AndMalformedAnswer() {
        // With no paid mark, the 104 check reports inactive and leaves theme_type unset, so the -1
        // default comes back; after markPaid, the same check stores 1 and sets the suggestion
        // backup flag.
        assertArrayEquals(new Object[]{false, 200, "No active subscription"}, check(104));
        assertEquals(-1, PreferenceUtils.prefs(ctx).getInt("theme_type", -1));
        backend.server.markPaid(N);
        assertArrayEquals(new Object[]{true, 200, "Subscription active"}, check(104));
        assertEquals(1, PreferenceUtils.prefs(ctx).getInt("theme_type", -1));
        assertTrue(ctx.getSharedPreferences("generalPreferences", 0)
                .getBoolean(ctx.getString(R.string.preference_suggestion_backup), false));
        // A 200 answer that is not the expected body makes a 102 check yield the string "null",
        // code 0 and the unexpected-answer message.
        backend.server.handle("/api/1.0/subscriptionStatus", r -> new BackendServer.Answer(200, "<html>"));
        assertArrayEquals(new Object[]{"null", 0, ctx.getString(R.string.msg_unexpected_answer)}, check(102));
    }
}
