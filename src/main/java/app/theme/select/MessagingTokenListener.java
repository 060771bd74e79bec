/*
 * First link of the status-update chain. When the task it is attached to completes, it requests
 * the messaging token and attaches an AuthTokenListener carrying that completed task. Each step
 * therefore waits for the previous one, and the status request goes out only after all three tasks
 * have completed.
 */
package app.theme.select;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;

import app.network.ResultCallback;

public final class MessagingTokenListener implements OnCompleteListener {
    public final FirebaseUser user;
    public final Context context;
    public final String type;
    public final boolean loggedIn;
    public final ResultCallback listener;

    public MessagingTokenListener(FirebaseUser user, Context context, String type, boolean loggedIn, ResultCallback resultCallback) {
        this.user = user;
        this.context = context;
        this.type = type;
        this.loggedIn = loggedIn;
        this.listener = resultCallback;
    }

    @Override
    public final void onComplete(Task task) {
        AuthTokenListener authTokenListener = new AuthTokenListener(user, context, task, type, loggedIn, listener);
        // The completed task is passed on whether it succeeded or failed; StatusUpdateListener
        // checks success later.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(authTokenListener).addOnFailureListener(MessagingTokenTaskListener.INSTANCE);
    }
}
