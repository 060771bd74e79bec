/*
 * Posts msisdn, pin, token, amount and activation type to the PIN check, and receives the answer
 * itself through the two listener wrappers. The number is kept in a field because storeActive
 * needs it when the answer arrives. Only code 200 with status ACTIVE writes the package; every
 * other parsed answer is still delivered.
 */
package lk.bhasha.helakuru.lite.theme.subscription;

import android.content.Context;

import java.util.HashMap;

import app.prefs.PreferenceUtils;
import app.util.UserSessionHelper;
import lk.bhasha.helakuru.lite.common.network.AppRequestQueue;
import lk.bhasha.helakuru.lite.common.network.RequestHeaders;
import lk.bhasha.helakuru.lite.common.network.VolleyPostRequest;
import sd.kawwadev.gathakuru.R;

/**
 * Sends a PIN to the backend's PIN check. An ACTIVE answer stores the PRO package for the number;
 * the result goes to the callback as [status, HTTP code, message] under the request code.
 */
public class PhoneVerifier extends ThemeSubscriptionRequest implements ResponseCallback {

    public final int activationType;
    public String msisdn;

    public PhoneVerifier(Context context, int requestCode, int activationType) {
        super(context, requestCode);
        this.activationType = activationType;
    }

    public void verify(String msisdn, String pin, String token, String amount) {
        // Each call overwrites this field, and onResponse reads whatever value it holds when the
        // answer arrives.
        this.msisdn = msisdn;
        HashMap<String, String> params = new HashMap<>();
        params.put("msisdn", msisdn);
        params.put("pin", pin);
        // A null token is sent as an empty string.
        params.put("token", token == null ? "" : token);
        params.put("amount", amount);
        params.put("type", String.valueOf(activationType));
        VolleyPostRequest request = new VolleyPostRequest("https://app.example/api/1.0/verifyPin",
                RequestHeaders.securedHeaders(context), params, new NonEmptyResponseListener(this),
                new PostErrorListener(this));
        request.disableCache();
        AppRequestQueue.getInstance(context).getPinnedRequestQueue().add(request);
    }

    @Override
    public void onResponse(String response) {
        Object[] answer = parse(response, "SUBSCRIPTION_STATUS");
        // A malformed answer goes through onError, so the callback gets code 0 with the
        // unexpected-answer text.
        if (answer == null) {
            onError(context.getString(R.string.msg_unexpected_answer));
            return;
        }
        if ((int) answer[1] == 200 && "ACTIVE".equals(answer[0])) {
            storeActive(context, msisdn);
        }
        deliver(answer[0], (int) answer[1], (String) answer[2]);
    }

    @Override
    public void onError(String errorMessage) {
        deliver(null, 0, errorMessage);
    }

    /** Stores the PRO package as active for the number. */
    public static void storeActive(Context context, String msisdn) {
        // The status, the number and an encrypted copy of the number are written together in a
        // single apply.
        PreferenceUtils.prefs(context).edit().putString("package_status", "ACTIVE")
                .putString("msisdn", msisdn)
                .putString("is_activated_encrypted", UserSessionHelper.encrypt(context, msisdn)).apply();
    }
}
