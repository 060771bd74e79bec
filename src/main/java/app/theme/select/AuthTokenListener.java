/*
 * Second link of the status-update chain. When the messaging token task completes, onComplete
 * starts a forced refresh of the user's ID token. It then hands both earlier tasks to a
 * StatusUpdateListener, which sends the status once the ID token arrives.
 */
package app.theme.select;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

import app.network.ResultCallback;

public final class AuthTokenListener implements OnCompleteListener {
    public final FirebaseUser user;
    public final Context context;
    public final Task task;
    public final String type;
    public final boolean loggedIn;
    public final ResultCallback listener;

    public AuthTokenListener(FirebaseUser user, Context context, Task task,
            String type, boolean loggedIn, ResultCallback listener) {
        this.user = user;
        this.context = context;
        this.task = task;
        this.type = type;
        this.loggedIn = loggedIn;
        this.listener = listener;
    }

    /**
     * The task passed in is the messaging token task and becomes the StatusUpdateListener's
     * IID-type task; the stored task becomes its IID task.
     */
    @Override
    public final void onComplete(Task task) {
        Task iidTask = this.task;
        Task tokenTask = user.getIdToken(true);

        StatusUpdateListener statusUpdateListener = new StatusUpdateListener(context, task, iidTask, type, loggedIn, listener);
        tokenTask.addOnCompleteListener(statusUpdateListener);
        tokenTask.addOnFailureListener(AuthTokenTaskListener.INSTANCE);
    }
}
