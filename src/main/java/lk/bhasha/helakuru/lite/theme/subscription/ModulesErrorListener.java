/*
 * Error side of a preference data request: it stores nothing. It only checks that the callback,
 * cast to SettingsSyncCallback, has an owner.
 */
package lk.bhasha.helakuru.lite.theme.subscription;

import app.core.main.base.settings.SettingsSyncCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Objects;

/** A failed settings sync is otherwise ignored. */
public final class ModulesErrorListener implements Response.ErrorListener {
    public final PreferenceDataCallback callback;
    public ModulesErrorListener(PreferenceDataCallback callback) { this.callback = callback; }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        volleyError.getMessage();
        // The cast throws ClassCastException for any PreferenceDataCallback that is not a
        // SettingsSyncCallback.
        Objects.requireNonNull(((SettingsSyncCallback) callback).owner);
    }
}
