/*
 * Builds a new header map on each call: app-id set to the package name, then whatever
 * UserSessionHelper adds, which would replace app-id if it used the same key.
 */
package lk.bhasha.helakuru.lite.common.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.util.UserSessionHelper;

/**
 * Headers of the app's requests to its servers.
 */
public final class RequestHeaders {

    private RequestHeaders() {
    }

    public static Map<String, String> securedHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("app-id", context.getPackageName());
        UserSessionHelper.putRequestHeaders(context, headers);
        return headers;
    }
}
