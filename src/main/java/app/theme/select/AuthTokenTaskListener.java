package app.theme.select;

import android.util.Log;

/**
 * Logs a failed ID-token request of the status chain.
 */
public final class AuthTokenTaskListener implements e.c.b.b.m.d_2 {
    public static final AuthTokenTaskListener INSTANCE = new AuthTokenTaskListener();

    @Override
    public void onFailure(Exception exception) {
        Log.d("StatusUpdate", "ID token failed", exception);
    }
}
