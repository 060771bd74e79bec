package lk.bhasha.helakuru.lite.theme.subscription;

import android.content.Context;
import android.os.Message;

import org.json.JSONObject;

import java.util.HashMap;

import app.prefs.PreferenceUtils;
import app.util.UserSessionHelper;
import lk.bhasha.helakuru.lite.common.network.AppRequestQueue;
import lk.bhasha.helakuru.lite.common.network.RequestHeaders;
import lk.bhasha.helakuru.lite.common.network.VolleyPostRequest;
import lk.bhasha.helakuru.lite.util.TaskCallback;

/**
 * Sends a PIN to the backend's PIN check. An ACTIVE answer stores the PRO package for the number;
 * the result goes to the callback as [status, HTTP code, message] under the request code.
 */
public class PhoneVerifier implements ResponseCallback {

    public final Context context;
    public final int requestCode;
    public final int activationType;
    public TaskCallback callback;
    public String msisdn;

    public PhoneVerifier(Context context, int requestCode, int activationType) {
        this.context = context;
        this.requestCode = requestCode;
        this.activationType = activationType;
    }

    public void verify(String msisdn, String pin, String token, String amount) {
        this.msisdn = msisdn;
        HashMap<String, String> params = new HashMap<>();
        params.put("msisdn", msisdn);
        params.put("pin", pin);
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
        String status = null;
        int code = 0;
        String description;
        try {
            JSONObject json = new JSONObject(response);
            code = json.getJSONObject("Status").getInt("code");
            description = json.getJSONObject("Status").getString("description");
            JSONObject data = json.optJSONObject("Data");
            status = data == null ? null : data.optString("SUBSCRIPTION_STATUS", null);
        } catch (Exception e) {
            description = "Unexpected answer from the server";
        }
        if (code == 200 && "ACTIVE".equals(status)) {
            PreferenceUtils.prefs(context).edit().putString("package_status", "ACTIVE")
                    .putString("msisdn", msisdn)
                    .putString("is_activated_encrypted", UserSessionHelper.encrypt(context, msisdn)).apply();
        }
        deliver(status, code, description);
    }

    @Override
    public void onError(String errorMessage) {
        deliver(null, 0, errorMessage);
    }

    private void deliver(String status, int code, String message) {
        if (callback != null) {
            Message msg = new Message();
            msg.what = requestCode;
            msg.obj = new Object[]{status, code, message};
            callback.onTaskResult(msg);
        }
    }
}
