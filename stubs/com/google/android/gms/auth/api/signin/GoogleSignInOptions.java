// Stand-in for Google sign-in's options: the scopes, account, flags, server client id and
// extensions a sign-in client is built with.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import e.c.b.b.c.a.f.c.a;

public class GoogleSignInOptions {
    public static final Scope A = new Scope("openid");
    public static final Scope B = new Scope("profile");
    public static final Scope C = new Scope("games_lite");
    public static final Scope D = new Scope("games");
    /** The default sign-in options. */
    public static final GoogleSignInOptions y = new GoogleSignInOptions(3, new ArrayList<>(Collections.singletonList(B)),
            null, false, false, false, null, null, new HashMap<>(), null);

    public final ArrayList<Scope> p;
    public final Account q;
    public final boolean s;
    public final boolean t;
    public final String u;
    public final String v;
    public final ArrayList<a> w;
    public final String x;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idToken,
            boolean s, boolean t, String serverClientId, String v, Map<Integer, a> extensions, String x) {
        this.p = scopes;
        this.q = account;
        this.s = s;
        this.t = t;
        this.u = serverClientId;
        this.v = v;
        this.w = new ArrayList<>(extensions.values());
        this.x = x;
    }

    /** The extensions by their type. */
    public static Map<Integer, a> E(List<a> extensions) {
        Map<Integer, a> map = new HashMap<>();
        for (a extension : extensions) {
            map.put(extension.type, extension);
        }
        return map;
    }
}
