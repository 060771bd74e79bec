// Stand-in for Firebase Auth, a sign-in service that can't be had here: it signs in a user with
// the phone number given to it, signs out, and makes ID tokens for the signed-in user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** The signed-in user, or null. */
    public FirebaseUser f;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    /** Signs in with the phone number and returns the user. */
    public FirebaseUser signIn(String phone) {
        f = new FirebaseUser(UUID.randomUUID().toString(), phone);
        return f;
    }

    /** Signs out. */
    public void b() {
        f = null;
    }

    /** A task of a fresh ID token for the user; it fails when the user is not signed in. */
    public Task<GetTokenResult> h(FirebaseUser user, boolean forceRefresh) {
        Task<GetTokenResult> task = new Task<>();
        if (user != null && user == f) {
            task.setResult(new GetTokenResult(UUID.randomUUID().toString()));
        } else {
            task.setException(new IllegalStateException("user not signed in"));
        }
        return task;
    }
}
