/*
 * Relays a Volley request failure to an optional ResultCallback. The error message is printed to
 * standard output, then passed along with error.networkResponse, which may be null.
 */
package app.network.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.network.ResultCallback;

/**
 * Callback listener for handling failure result from a volley request
 */

public class ErrorCallbackListener implements Response.ErrorListener {
    public final ResultCallback callback;
    public ErrorCallbackListener(ResultCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        System.out.println("=========== "+error.getMessage());
        // A null callback is allowed; the failure is then only printed.
        if(callback!=null)
            callback.onError(error.getMessage(), error.networkResponse);
    }
}
