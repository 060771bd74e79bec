/*
 * Posts a number to the status endpoint and collects the parsed answer in its own public fields,
 * which SubscriptionStatusHandler writes and callers such as SubscriptionDetailActivity read
 * afterwards. onStatusReceived and onRequestFinished are the handler's entry points. The callback
 * message is built from whatever the fields hold when onRequestFinished runs.
 */
package lk.bhasha.helakuru.lite.theme.subscription;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import java.util.HashMap;

import app.prefs.PreferenceUtils;
import lk.bhasha.helakuru.lite.common.network.AppRequestQueue;
import lk.bhasha.helakuru.lite.common.network.RequestHeaders;
import lk.bhasha.helakuru.lite.common.network.VolleyPostRequest;
import lk.bhasha.helakuru.lite.util.TaskCallback;
import sd.kawwadev.gathakuru.R;

/**
 * Fetches a number's subscription status ({@link SubscriptionStatusHandler} parses it). An ACTIVE
 * status stores the PRO package. The callback gets [status (for 104: Boolean active), code,
 * message] under the request type.
 */
public class SubscriptionStatusChecker {

    public final Context context;
    public final int requestType;
    public final String msisdn;
    public final SharedPreferences.Editor preferencesEditor;
    public TaskCallback callback;
    /**
     * Stays 0 until the handler sets it, so a request that never got a code reports 0.
     */
    public int statusCode;
    public String statusDescription;
    public boolean subscriptionActive;
    public String status, validUntil, subscriberId, amountLabel, paymentMethod;
    public boolean trialAvailable;

    public SubscriptionStatusChecker(Context context, int requestType, String msisdn) {
        this.context = context;
        this.requestType = requestType;
        this.msisdn = msisdn;
        preferencesEditor = PreferenceUtils.prefs(context).edit();
        // Default message, so a finished request with no parsed description still reports readable
        // text.
        statusDescription = context.getString(R.string.msg_unexpected_answer);
    }

    public void check() {
        HashMap<String, String> params = new HashMap<>();
        params.put("msisdn", msisdn);
        SubscriptionStatusHandler handler = new SubscriptionStatusHandler(this);
        VolleyPostRequest request = new VolleyPostRequest("https://api.example/api/1.0/subscriptionStatus",
                RequestHeaders.securedHeaders(context), params, new StringResponseListener(handler),
                new SyncErrorListener(handler));
        request.disableCache();
        AppRequestQueue.getInstance(context).getPinnedRequestQueue().add(request);
    }

    public void onStatusReceived(String status, boolean trialAvailable, String validUntil, String subscriberId,
            String amountLabel, String paymentMethod) {
        this.status = status;
        this.trialAvailable = trialAvailable;
        this.validUntil = validUntil;
        this.subscriberId = subscriberId;
        this.amountLabel = amountLabel;
        this.paymentMethod = paymentMethod;
        // Relies on subscriptionActive having been set before this call. The stored number is the
        // answer's subscriberId, not the msisdn that was asked about.
        if (subscriptionActive) {
            PhoneVerifier.storeActive(context, subscriberId);
        }
    }

    public void onRequestFinished() {
        if (callback != null) {
            // The message is passed to the callback directly, not sent through a Handler.
            Message msg = new Message();
            msg.what = requestType;
            // For request type 104 the first slot is the Boolean subscriptionActive; otherwise it
            // is the status text. String.valueOf turns a missing status into the text "null"
            // rather than a null reference.
            msg.obj = new Object[]{requestType == 104 ? (Object) subscriptionActive : String.valueOf(status),
                    statusCode, statusDescription};
            callback.onTaskResult(msg);
        }
    }
}
