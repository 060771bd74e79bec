package lk.bhasha.helakuru.lite.theme.subscription;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Hands an error response body on as a response, or the error message when there is none. */
public final class SyncErrorListener implements Response.ErrorListener {
    public final ResponseCallback callback;
    public SyncErrorListener(ResponseCallback callback) { this.callback = callback; }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null)
            callback.onResponse(new String(volleyError.networkResponse.data));
        else
            callback.onError(volleyError.getMessage());
    }
}
