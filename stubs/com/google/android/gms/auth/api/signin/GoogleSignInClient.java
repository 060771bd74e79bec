// Stand-in for the Google sign-in client, a sign-in service that can't be had here: nobody signs
// in with it, so signing out completes at once.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Task<Void> signOut() {
        Task<Void> task = new Task<>();
        task.setResult(null);
        return task;
    }
}
