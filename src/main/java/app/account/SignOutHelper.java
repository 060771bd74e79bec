package app.account;

import android.content.Context;

import app.prefs.PreferenceUtils;

/** Keeps the account's sign-in state and account name in the "prefs" preferences. */
public final class SignOutHelper {
    public static final String STATE_KEY = "account_state";

    private SignOutHelper() {
    }

    /** The state of a signed-out account. */
    public static String defaultState() {
        return "SIGNED_OUT";
    }

    /** Stores the state and the account name; a null name is cleared. */
    public static void save(Context context, String state, String account) {
        PreferenceUtils.prefs(context).edit().putString(STATE_KEY, state).putString("account", account).apply();
    }
}
