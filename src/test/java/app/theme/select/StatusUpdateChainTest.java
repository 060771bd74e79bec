/*
 * Checks the status update sent to the backend in three cases. Signing in through the login screen
 * posts it with the type, the login flag, the user token and the device headers. A direct
 * StatusUpdater.update call hands the server's answer to its ResultCallback. An empty messaging
 * token, or a failed ID token task, sends nothing and answers nothing. Requests are read back from
 * the rule's server by path.
 */
package app.theme.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.widget.EditText;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.network.ResultCallback;
import backend.BackendServer;
import lk.bhasha.helakuru.lite.auth.LoginActivity;
import sd.kawwadev.gathakuru.R;
import testsupport.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class StatusUpdateChainTest {
    private static final String PATH = "/api/2.0/sync/statusUpdate";

    @Rule
    public BackendRule backend = new BackendRule();

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> answers = new ArrayList<>();

    /**
     * Successes and errors both go into answers, with errors as text starting with error, so
     * awaiting a non-empty list ends on either outcome.
     */
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onSuccess(Object response) {
            answers.add(response);
        }

        @Override
        public void onError(String message, Object details) {
            answers.add("error " + message);
        }
    };

    @Test
    public void signInSendsTheStatusWithEveryParameter() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("0771234567");
        login.findViewById(R.id.btn_login).performClick();
        // The post is asynchronous, so the test waits until the server has recorded a request on
        // this path.
        BackendRule.await(() -> !backend.server.requests(PATH).isEmpty());

        BackendServer.Received received = backend.server.requests(PATH).get(0);
        assertEquals("login", received.params.get("type"));
        assertEquals("true", received.params.get("login"));
        assertFalse(received.params.get("user_token").isEmpty());
        Map<String, String> headers = received.headers;
        // If a header is absent, get returns null and the test fails with a NullPointerException
        // rather than an assertion message.
        for (String key : new String[]{"iid", "iidt", "prs", "ver", "plfm", "devmd", "env"}) {
            assertFalse(key, headers.get(key).isEmpty());
        }
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), headers.get("pid"));
        assertEquals(Build.MODEL, headers.get("devmd"));
        assertEquals("INACTIVE", headers.get("prs"));
    }

    @Test
    public void theCallerGetsTheAnswer() {
        FirebaseUser user = FirebaseAuth.getInstance().signIn("0771234567");
        StatusUpdater.update(user, context, "login", true, callback);
        BackendRule.await(() -> !answers.isEmpty());
        assertTrue(String.valueOf(answers.get(0)).contains("Status updated"));
        // Unlike the sign-in path, a direct update leaves the pid header empty.
        assertEquals("", backend.server.requests(PATH).get(0).headers.get("pid"));
    }

    @Test
    public void emptyMessagingTokenOrAFailedTaskSendsNothing() throws Exception {
        Task<String> token = new Task<>();
        token.setResult("");
        Task<String> iid = new Task<>();
        iid.setResult("iid-1");
        Task<GetTokenResult> idToken = new Task<>();
        idToken.setResult(new GetTokenResult("t"));
        // The listener is completed by hand with a finished ID token task, while the messaging
        // token it was given is the empty string.
        new StatusUpdateListener(context, token, iid, "login", true, callback).onComplete(idToken);
        // Offline, the ID token fails: a user no longer signed in gets the same failed task.
        FirebaseUser gone = FirebaseAuth.getInstance().signIn("0771234567");
        FirebaseAuth.getInstance().signOut();
        StatusUpdater.update(gone, context, "logout", false, callback);
        // Awaiting a condition that is already true returns at once, so this sleep is what gives
        // any stray request time to arrive before the emptiness checks.
        Thread.sleep(300);
        BackendRule.await(() -> true);
        assertTrue(backend.server.requests(PATH).isEmpty());
        assertTrue(answers.isEmpty());
    }
}
