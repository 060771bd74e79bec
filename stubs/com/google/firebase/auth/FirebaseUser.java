// Stand-in for Firebase's signed-in user: an id and the phone number it was signed in with.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final String uid;
    private final String phone;

    public FirebaseUser(String uid, String phone) {
        this.uid = uid;
        this.phone = phone;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phone;
    }

    /** A task of a fresh ID token of this user. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return FirebaseAuth.getInstance().getAccessToken(this, forceRefresh);
    }
}
