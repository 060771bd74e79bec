/*
 * Sends one GET to the sync server each time sync() is called and passes the parsed answer to a
 * PreferenceSyncListener. A single SettingsSyncCallback carries this manager, the context and the
 * last sync time from the "prefs" store. The success listener and the error listener both hold
 * that same callback. Requests go on the pinned queue with caching turned off.
 */
package app.core.main.base.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import app.prefs.PreferenceUtils;
import lk.bhasha.helakuru.lite.api.model.Module;
import lk.bhasha.helakuru.lite.api.model.PreferenceData;
import lk.bhasha.helakuru.lite.common.network.AppRequestQueue;
import lk.bhasha.helakuru.lite.common.network.RequestHeaders;
import lk.bhasha.helakuru.lite.theme.subscription.ModulesErrorListener;
import lk.bhasha.helakuru.lite.theme.subscription.PreferenceSyncListener;

/**
 * Fetches the settings and web modules from the sync server; {@link PreferenceSyncListener}
 * stores them.
 */
public class SettingsSyncManager {
    public final Context context;
    public final SharedPreferences preferences;
    public List<Module> modules;

    public SettingsSyncManager(Context context) {
        this.context = context;
        this.preferences = PreferenceUtils.prefs(context);
    }

    public void sync() {
        // The stored time defaults to 0 when no sync has been recorded yet.
        SettingsSyncCallback callback = new SettingsSyncCallback(this, context, preferences.getLong("settings_last_synced_time", 0L));
        PreferenceSyncListener listener = new PreferenceSyncListener(callback);
        Request<PreferenceData> request = new Request<PreferenceData>(Request.Method.GET,
                "https://sync.example/api/2.0/sync/preferences", new ModulesErrorListener(callback)) {
            @Override
            protected Response<PreferenceData> parseNetworkResponse(NetworkResponse response) {
                // The body is always decoded as UTF-8, whatever charset the response headers
                // declare.
                String json = new String(response.data, StandardCharsets.UTF_8);
                // The cache entry is null, which matches caching being turned off below.
                return Response.success(new Gson().fromJson(json, PreferenceData.class), null);
            }

            @Override
            protected void deliverResponse(PreferenceData data) {
                // Volley runs this on its delivery thread, which is the main thread by default.
                listener.onResponse(data);
            }

            @Override
            public Map<String, String> getHeaders() {
                return RequestHeaders.securedHeaders(context);
            }
        };
        // With caching off, each sync reaches the server instead of reusing a stored answer.
        request.setShouldCache(false);
        AppRequestQueue.getInstance(context).getPinnedRequestQueue().add(request);
    }
}
