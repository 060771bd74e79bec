// Stand-in for the Google sign-in client, a sign-in service that can't be had here: nobody signs
// in with it, so signing out completes at once.
package e.c.b.b.c.a.f;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

public class a {
    public a(Activity activity, GoogleSignInOptions options) {
    }

    /** Signs out. */
    public Task<Void> d() {
        Task<Void> task = new Task<>();
        task.setResult(null);
        return task;
    }
}
