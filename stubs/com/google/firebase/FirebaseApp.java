// Stand-in for Firebase's app handle: the one default app of this process.
package com.google.firebase;

public class FirebaseApp {
    public static final FirebaseApp DEFAULT = new FirebaseApp();
}
