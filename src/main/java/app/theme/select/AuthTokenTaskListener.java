package app.theme.select;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs a failed ID-token request of the status chain.
 */
public final class AuthTokenTaskListener implements OnFailureListener {
    public static final AuthTokenTaskListener INSTANCE = new AuthTokenTaskListener();

    @Override
    public void onFailure(Exception exception) {
        Log.d("StatusUpdate", "ID token failed", exception);
    }
}
