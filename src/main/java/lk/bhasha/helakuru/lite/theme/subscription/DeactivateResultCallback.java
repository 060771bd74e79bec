package lk.bhasha.helakuru.lite.theme.subscription;

import android.content.Context;

import com.android.volley.NetworkResponse;

import org.json.JSONObject;

import app.network.ResultCallback;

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
        String status = null;
        String description;
        try {
            JSONObject json = new JSONObject((String) response);
            description = json.getJSONObject("Status").getString("description");
            JSONObject data = json.optJSONObject("Data");
            status = data == null ? null : data.optString("SUBSCRIPTION_STATUS", null);
        } catch (Exception e) {
            description = "Unexpected answer from the server";
        }
        if ("DEACTIVATED".equals(status)) {
            e.c.b.c.a.T0(context);
            if (listener != null) listener.onSuccess(status);
        } else if (listener != null) {
            listener.onFailure(description);
        }
    }

    @Override
    public void onError(String message, Object details) {
        if (details instanceof NetworkResponse && ((NetworkResponse) details).data != null) {
            onSuccess(new String(((NetworkResponse) details).data));
        } else if (listener != null) {
            listener.onFailure(message);
        }
    }
}
