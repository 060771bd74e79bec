package app.theme.select;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs a failed messaging-token request of the status chain.
 */
public final class MessagingTokenTaskListener implements OnFailureListener {
    public static final MessagingTokenTaskListener INSTANCE = new MessagingTokenTaskListener();

    @Override
    public void onFailure(Exception exception) {
        Log.d("StatusUpdate", "Messaging token failed", exception);
    }
}
