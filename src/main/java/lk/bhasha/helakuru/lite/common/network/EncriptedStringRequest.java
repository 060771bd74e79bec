/*
 * Serialises the parameter map to JSON with Gson, encrypts it through UserSessionHelper and sends
 * it as the single form field "data" in a Volley POST on the shared queue from AppRequestQueue,
 * with caching off. The headers are the secured set from RequestHeaders merged with the caller's.
 * The ResultCallback gets the response or the error through the two listener adapters.
 */
package lk.bhasha.helakuru.lite.common.network;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.network.ResultCallback;
import app.network.callbacks.ErrorCallbackListener;
import app.network.callbacks.StringResponseListener;
import app.util.UserSessionHelper;

/**
 * Posts the parameters as one encrypted JSON field, "data", with the given headers; the answer
 * goes to a {@link ResultCallback}.
 */
public class EncriptedStringRequest {

    public final Context context;
    public final Map params;
    public final Map headers;
    public final String url;

    public EncriptedStringRequest(Context context, Map params, Map headers, String url) {
        this.context = context;
        this.params = params;
        this.headers = headers;
        this.url = url;
    }

    public void request(ResultCallback callback) {
        Map<String, String> body = Collections.singletonMap("data",
                UserSessionHelper.encrypt(context, new Gson().toJson(params)));
        Map<String, String> allHeaders = new HashMap<>(RequestHeaders.securedHeaders(context));
        // Caller headers go in last, so on a shared key they replace the secured value.
        allHeaders.putAll(headers);
        VolleyPostRequest request = new VolleyPostRequest(url, allHeaders, body,
                new StringResponseListener(callback), new ErrorCallbackListener(callback));
        request.disableCache();
        AppRequestQueue.getInstance(context).getPinnedRequestQueue().add(request);
    }
}
