/*
 * Exercises the request layer against the rule's local server. The post helper sends one msisdn
 * parameter with the secured headers and waits until the relay callback has recorded an answer,
 * which each test then checks. The cases cover a body relayed as a response, an empty body turned
 * into an error, an HTTP error whose body is still relayed, an error with no body, an encrypted
 * status request, and an HTTP error reaching a ResultCallback with its NetworkResponse.
 */
package lk.bhasha.helakuru.lite.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.NetworkResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ResultCallback;
import app.network.callbacks.ErrorCallbackListener;
import app.network.callbacks.StringResponseListener;
import backend.BackendServer;
import lk.bhasha.helakuru.lite.theme.subscription.DataResponseListener;
import lk.bhasha.helakuru.lite.theme.subscription.RelayErrorListener;
import lk.bhasha.helakuru.lite.theme.subscription.ResponseCallback;
import testsupport.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();

    /**
     * Responses and errors are recorded with different prefixes, so each test can tell from the
     * first entry which path the listeners took.
     */
    private final ResponseCallback relay = new ResponseCallback() {
        @Override
        public void onResponse(String response) {
            answers.add("response:" + response);
        }

        @Override
        public void onError(String errorMessage) {
            answers.add("error:" + errorMessage);
        }
    };

    /**
     * DataResponseListener and RelayErrorListener both feed relay, and the wait ends on the first
     * answer of either kind.
     */
    private void post(String path) {
        VolleyPostRequest request = new VolleyPostRequest("https://api.example" + path,
                RequestHeaders.securedHeaders(context), Collections.singletonMap("msisdn", "94771234567"),
                new DataResponseListener(relay), new RelayErrorListener(relay));
        request.disableCache();
        AppRequestQueue.getInstance(context).getPinnedRequestQueue().add(request);
        BackendRule.await(() -> !answers.isEmpty());
    }

    @Test
    public void postReachesTheStandInWithItsParamsAndRelaysTheBody() {
        backend.server.handle("/body", r -> BackendServer.ok("fine", new HashMap<>()));
        post("/body");
        // A handler answered through BackendServer.ok yields a body whose relayed text begins with
        // an opening brace.
        assertTrue(answers.get(0).startsWith("response:{"));
        assertEquals("94771234567", backend.server.requests("/body").get(0).params.get("msisdn"));
        // securedHeaders puts the package name in the app-id header.
        assertEquals(context.getPackageName(), backend.server.requests("/body").get(0).headers.get("app-id"));
    }

    @Test
    public void emptyBodyIsNoData() {
        backend.server.handle("/empty", r -> new BackendServer.Answer(200, new byte[0], "text/plain"));
        post("/empty");
        // A 200 with no bytes does not count as a response: the relay receives the error text No
        // data found.
        assertEquals("error:No data found", answers.get(0));
    }

    @Test
    public void errorWithBodyIsRelayedAsResponse() {
        backend.server.handle("/bad", r -> BackendServer.json(400, "refused", new HashMap<>()));
        post("/bad");
        // A 400 with a JSON body reaches onResponse, not onError, and the relayed text carries the
        // body's message.
        assertTrue(answers.get(0), answers.get(0).startsWith("response:") && answers.get(0).contains("refused"));
    }

    @Test
    public void errorWithoutBodyIsAnError() {
        backend.server.handle("/gone", r -> new BackendServer.Answer(500, new byte[0], "text/plain"));
        post("/gone");
        // With status 500 and no body there is nothing to relay, so onError is used.
        assertTrue(answers.get(0), answers.get(0).startsWith("error:"));
    }

    @Test
    public void encryptedRequestRoundTripsThroughTheStandIn() {
        List<Object> results = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("user_token", "t-1");
        // No handler is registered for this path here, so the Status updated check depends on how
        // the rule's server answers it. The server records user_token and the iid header as they
        // were passed in.
        new EncriptedStringRequest(context, params, Collections.singletonMap("iid", "i-1"),
                "https://sync.example/api/2.0/sync/statusUpdate").request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                results.add(response);
            }

            @Override
            public void onError(String message, Object details) {
                results.add(details);
            }
        });
        BackendRule.await(() -> !results.isEmpty());
        BackendServer.Received received = backend.server.requests("/api/2.0/sync/statusUpdate").get(0);
        assertEquals("t-1", received.params.get("user_token"));
        assertEquals("i-1", received.headers.get("iid"));
        assertTrue(((String) results.get(0)).contains("Status updated"));
    }

    @Test
    public void httpErrorReachesResultCallbackWithItsResponse() {
        backend.server.handle("/denied", r -> BackendServer.json(403, "denied", new HashMap<>()));
        List<Object> details = new ArrayList<>();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                details.add("success");
            }

            @Override
            public void onError(String message, Object detail) {
                details.add(detail);
            }
        };
        // Empty headers and params are enough here. ErrorCallbackListener hands onError the
        // NetworkResponse as its details, which is checked through its status code.
        VolleyPostRequest request = new VolleyPostRequest("https://api.example/denied", new HashMap<>(),
                new HashMap<>(), new StringResponseListener(callback), new ErrorCallbackListener(callback));
        AppRequestQueue.getInstance(context).getPinnedRequestQueue().add(request);
        BackendRule.await(() -> !details.isEmpty());
        assertEquals(403, ((NetworkResponse) details.get(0)).statusCode);
    }
}
