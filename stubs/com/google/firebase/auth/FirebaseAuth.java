// Stand-in for Firebase Auth, a sign-in service that can't be had here: it signs in a user with
// the phone number given to it, signs out, and makes ID tokens for the signed-in user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in with the phone number and returns the user. */
    public FirebaseUser signIn(String phone) {
        currentUser = new FirebaseUser(UUID.randomUUID().toString(), phone);
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** A task of a fresh ID token for the user; it fails when the user is not signed in. */
    Task<GetTokenResult> getAccessToken(FirebaseUser user, boolean forceRefresh) {
        Task<GetTokenResult> task = new Task<>();
        if (user != null && user == currentUser) {
            task.setResult(new GetTokenResult(UUID.randomUUID().toString()));
        } else {
            task.setException(new IllegalStateException("user not signed in"));
        }
        return task;
    }
}
