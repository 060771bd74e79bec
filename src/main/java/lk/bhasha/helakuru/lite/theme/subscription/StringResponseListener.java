package lk.bhasha.helakuru.lite.theme.subscription;

import com.android.volley.Response;

/**
 * Hands a non-empty string response to its callback, and reports a null or empty one as the error
 * "No data found".
 */
public final class StringResponseListener implements Response.Listener {
    public final ResponseCallback callback;
    public StringResponseListener(ResponseCallback callback) { this.callback = callback; }

    @Override
    public final void onResponse(Object response) {
        // The cast requires a String response, and any other type throws ClassCastException.
        String s = (String) response;
        if (s != null && !s.isEmpty()) callback.onResponse(s);
        else callback.onError("No data found");
    }
}
