package app.theme.select;

import android.content.Context;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.installations.FirebaseInstallations;

import app.network.ResultCallback;

/**
 * Starts the status chain: installation id, messaging token, the user's ID token, then the post.
 */
public final class StatusUpdater {
    private StatusUpdater() {
    }

    public static void update(FirebaseUser user, Context context, String type, boolean loggedIn, ResultCallback callback) {
        FirebaseInstallations.getInstance().getId()
                .addOnCompleteListener(new MessagingTokenListener(user, context, type, loggedIn, callback));
    }
}
