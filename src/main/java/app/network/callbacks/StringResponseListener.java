package app.network.callbacks;

import com.android.volley.Response;

import app.network.ResultCallback;

/**
 * To handle string output from volley requests and return to
 * a passed callback
 */

public class StringResponseListener implements Response.Listener<String> {
    public final ResultCallback callback;
    public StringResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        System.out.println("=========== "+response);
        // A null callback is allowed; the response is then only printed and goes nowhere else.
        if(callback!=null)
            callback.onSuccess(response);
    }
}
