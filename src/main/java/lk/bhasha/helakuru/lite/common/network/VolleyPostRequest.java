/*
 * A Volley StringRequest fixed to POST that hands Volley the maps it was built with: getHeaders
 * gives the request headers and getParams gives the form-encoded body.
 */
package lk.bhasha.helakuru.lite.common.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A string POST with the given headers and form parameters.
 */
public class VolleyPostRequest extends StringRequest {

    private final Map<String, String> headers;
    private final Map<String, String> params;

    public VolleyPostRequest(String url, Map<String, String> headers, Map<String, String> params,
            Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.headers = headers;
        // The maps are kept by reference, so a change the caller makes to them before Volley reads
        // them shows up in the request.
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    public void disableCache() {
        setShouldCache(false);
    }
}
