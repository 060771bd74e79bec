/*
 * Interprets the deactivation response for a ContentDownloader listener. The body is parsed for
 * SUBSCRIPTION_STATUS, and only the exact status DEACTIVATED counts as success. A null listener
 * still lets the success branch run its stored-state call, but nothing is reported.
 */
package lk.bhasha.helakuru.lite.theme.subscription;

import android.content.Context;

import com.android.volley.NetworkResponse;

import app.network.ResultCallback;
import sd.kawwadev.gathakuru.R;

/**
 * The deactivation's answer: DEACTIVATED clears the stored subscription; anything else is the
 * listener's failure with the server's description.
 */
public class DeactivateResultCallback implements ResultCallback {
    public final ContentDownloader manager;
    public final Context context;
    public final ContentDownloader.ContentDownloadCallback listener;

    public DeactivateResultCallback(ContentDownloader manager, Context context, ContentDownloader.ContentDownloadCallback listener) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response) {
        // parse returns null for a body that is not the expected JSON, which is reported as the
        // unexpected-answer message.
        Object[] answer = ThemeSubscriptionRequest.parse((String) response, "SUBSCRIPTION_STATUS");
        if (answer != null && "DEACTIVATED".equals(answer[0])) {
            e.c.b.c.a.T0(context);
            if (listener != null) listener.onSuccess(answer[0]);
        } else if (listener != null) {
            // answer[2] is the server's Status description.
            listener.onFailure(answer == null ? context.getString(R.string.msg_unexpected_answer) : (String) answer[2]);
        }
    }

    @Override
    public void onError(String message, Object details) {
        // An HTTP error can still carry the JSON answer in its body, so that body is parsed as if
        // it were a success. Only an error without data reaches onFailure with the transport
        // message.
        if (details instanceof NetworkResponse && ((NetworkResponse) details).data != null) {
            onSuccess(new String(((NetworkResponse) details).data));
        } else if (listener != null) {
            listener.onFailure(message);
        }
    }
}
