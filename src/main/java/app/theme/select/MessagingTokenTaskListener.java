package app.theme.select;

import android.util.Log;

/**
 * Logs a failed messaging-token request of the status chain.
 */
public final class MessagingTokenTaskListener implements e.c.b.b.m.d_2 {
    public static final MessagingTokenTaskListener INSTANCE = new MessagingTokenTaskListener();

    @Override
    public void onFailure(Exception exception) {
        Log.d("StatusUpdate", "Messaging token failed", exception);
    }
}
