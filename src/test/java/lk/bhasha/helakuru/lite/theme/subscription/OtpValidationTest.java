package lk.bhasha.helakuru.lite.theme.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lk.bhasha.helakuru.lite.api.model.HelakuruUser;
import testsupport.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class OtpValidationTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void otpIsPostedWithTheUsersTokenAndTheAnswerHandedOn() {
        Context ctx = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signIn("0771234567");
        e.c.b.c.a.O0(ctx, new HelakuruUser("u1", "94771234567", "p1"));
        backend.server.markPaid("94771234567");
        List<Object> answers = new ArrayList<>();
        ContentDownloader.instance.validateOtp(ctx, "94771234567", "654321", new ContentDownloader.ContentDownloadCallback() {
            @Override
            public void onFailure(String message) {
                answers.add("failure " + message);
            }

            @Override
            public void onSuccess(Object result) {
                answers.add(result);
            }
        });
        BackendRule.await(() -> !answers.isEmpty());
        assertTrue(answers.get(0).toString().contains("\"SUBSCRIPTION_STATUS\":\"ACTIVE\""));
        Map<String, String> sent = backend.server.requests("/api/2.0/pro/validateOtp").get(0).params;
        assertEquals("654321", sent.get("otp"));
        assertEquals("p1", sent.get("profile_id"));
        assertTrue(sent.get("user_token").length() > 0);
    }
}
