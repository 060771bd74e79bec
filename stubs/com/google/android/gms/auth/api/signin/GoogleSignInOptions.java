// Stand-in for Google sign-in's options: the scopes, account, flags, server client id and
// extensions a sign-in client is built with.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleSignInOptions {
    public static final Scope SCOPE_OPENID = new Scope("openid");
    public static final Scope SCOPE_PROFILE = new Scope("profile");
    public static final Scope SCOPE_GAMES_LITE = new Scope("games_lite");
    public static final Scope SCOPE_GAMES = new Scope("games");
    /** The default sign-in options. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(3,
            new ArrayList<>(Collections.singletonList(SCOPE_PROFILE)), null, false, false, false, null, null,
            new HashMap<>(), null);

    public final ArrayList<Scope> scopes;
    public final Account account;
    public final boolean serverAuthCodeRequested;
    public final boolean forceCodeForRefreshToken;
    public final String serverClientId;
    public final String hostedDomain;
    public final ArrayList<GoogleSignInOptionsExtensionParcelable> extensions;
    public final String logSessionId;

    /**
     * The version and idTokenRequested arguments are dropped, unlike the real class, which keeps
     * whether an ID token is requested.
     */
    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
            boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId,
            String hostedDomain, Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions, String logSessionId) {
        this.scopes = scopes;
        this.account = account;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.serverClientId = serverClientId;
        this.hostedDomain = hostedDomain;
        this.extensions = new ArrayList<>(extensions.values());
        this.logSessionId = logSessionId;
    }

    /** The extensions by their type. */
    public static Map<Integer, GoogleSignInOptionsExtensionParcelable> extensionsByType(
            List<GoogleSignInOptionsExtensionParcelable> extensions) {
        Map<Integer, GoogleSignInOptionsExtensionParcelable> map = new HashMap<>();
        for (GoogleSignInOptionsExtensionParcelable extension : extensions) {
            map.put(extension.type, extension);
        }
        return map;
    }
}
