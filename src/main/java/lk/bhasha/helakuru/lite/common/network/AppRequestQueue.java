package lk.bhasha.helakuru.lite.common.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app's one request queue. When the system property backend.url is set, every request's
 * scheme and host are replaced with it; unset, URLs go out as written.
 */
public final class AppRequestQueue {

    private static AppRequestQueue instance;

    private final Context context;
    private final RequestQueue requestQueue;

    private AppRequestQueue(Context context) {
        this.context = context.getApplicationContext();
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(AppRequestQueue::rewrite));
    }

    public static synchronized AppRequestQueue getInstance(Context context) {
        // A new application (as each test under Robolectric makes) gets a new queue.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppRequestQueue(context);
        }
        return instance;
    }

    public RequestQueue getPinnedRequestQueue() {
        return requestQueue;
    }

    public static String rewrite(String url) {
        String backend = System.getProperty("backend.url");
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        int hostEnd = url.indexOf('/', url.indexOf("://") + 3);
        return backend + (hostEnd < 0 ? "" : url.substring(hostEnd));
    }
}
