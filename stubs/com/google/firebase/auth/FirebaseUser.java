// Stand-in for Firebase's signed-in user: an id and the phone number it was signed in with.
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;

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

    /** The phone number. */
    public String E() {
        return phone;
    }

    /** The app the user belongs to. */
    public FirebaseApp J() {
        return FirebaseApp.DEFAULT;
    }
}
