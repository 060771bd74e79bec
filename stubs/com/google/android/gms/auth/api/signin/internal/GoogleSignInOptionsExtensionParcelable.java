// Stand-in for a Google sign-in options extension, known by its type.
package com.google.android.gms.auth.api.signin.internal;

public class GoogleSignInOptionsExtensionParcelable {
    public int type;
}
