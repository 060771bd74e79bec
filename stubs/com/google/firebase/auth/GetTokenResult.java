// Stand-in for Firebase's ID-token result: the token text.
package com.google.firebase.auth;

public class GetTokenResult {
    public final String a;

    public GetTokenResult(String token) {
        this.a = token;
    }
}
