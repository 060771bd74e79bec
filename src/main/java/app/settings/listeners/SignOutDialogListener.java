/*
 * Signs the user out of Firebase and Google Sign-In, resets locally saved sign-out data and
 * restarts the settings screen. The Firebase steps run synchronously inside the click. The Google
 * client sign-out is asynchronous and reports to SignOutCompleteListener, while the activity is
 * already being replaced.
 */
package app.settings.listeners;

import android.accounts.Account;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import app.account.SignOutHelper;
import app.theme.select.StatusUpdater;

import lk.bhasha.helakuru.lite.setting.SettingsActivity;

import sd.kawwadev.gathakuru.R;

/**
 * Runs when the user confirms sign-out. It does nothing when no user is signed in.
 */
public final class SignOutDialogListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public SignOutDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closes the confirm dialog first so it does not stay over the activity that is about to
        // be finished.
        dialog.cancel();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // Reports the logout while the user object is still available; after signOut,
            // getCurrentUser returns null.
            StatusUpdater.update(FirebaseAuth.getInstance().getCurrentUser(), activity.getApplicationContext(), "logout", false, null);
            FirebaseAuth.getInstance().signOut();
            e.c.b.c.a.saveUser(activity, null);
            e.c.b.c.a.T0(activity);
            // Overwrites the stored sign-out data with the default state.
            SignOutHelper.save(activity, SignOutHelper.defaultState(), null);
            Toast.makeText(activity.context, activity.getResources().getText(R.string.msg_successfully_sign_out),
                    Toast.LENGTH_SHORT).show();
            // Copy the default sign-in options and set the web client id on them
            GoogleSignInOptions defaults = GoogleSignInOptions.DEFAULT_SIGN_IN;
            // Fails with a NullPointerException carrying "null reference" if the default options
            // are missing.
            Objects.requireNonNull(defaults, "null reference");
            // Copies the scopes so the additions and removals below leave the shared default
            // options untouched.
            HashSet scopes = new HashSet<>(defaults.scopes);
            boolean serverAuthCodeRequested = defaults.serverAuthCodeRequested;
            boolean forceCodeForRefreshToken = defaults.forceCodeForRefreshToken;
            String serverClientId = defaults.serverClientId;
            Account account = defaults.account;
            String hostedDomain = defaults.hostedDomain;
            Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.extensionsByType(defaults.extensions);
            String logSessionId = defaults.logSessionId;
            // The web client id from resources becomes the server client id of the new options and
            // must not be empty.
            String clientId = activity.getString(R.string.default_web_client_id);
            Preconditions.checkNotEmpty(clientId);
            // Throws IllegalArgumentException if the defaults already carry a different server
            // client id.
            Preconditions.checkArgument(serverClientId == null || serverClientId.equals(clientId),
                    "two different server client ids provided");
            scopes.add(GoogleSignInOptions.SCOPE_OPENID);
            // Games-lite is dropped whenever the full games scope is present.
            if (scopes.contains(GoogleSignInOptions.SCOPE_GAMES)) {
                Scope scope = GoogleSignInOptions.SCOPE_GAMES_LITE;
                if (scopes.contains(scope)) {
                    scopes.remove(scope);
                }
            }
            // openid was just added, so scopes is never empty here and the profile scope is always
            // added.
            if (account == null || !scopes.isEmpty()) {
                scopes.add(GoogleSignInOptions.SCOPE_PROFILE);
            }
            // The fourth argument, true, requests an ID token; the rest of the settings are copied
            // from the defaults.
            GoogleSignInOptions options = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true,
                    serverAuthCodeRequested, forceCodeForRefreshToken, clientId, hostedDomain, extensions, logSessionId);
            // Runs in the background; the result goes to SignOutCompleteListener, registered with
            // this activity.
            GoogleSignIn.getClient(activity, options).signOut().addOnCompleteListener(activity, new SignOutCompleteListener(activity));
            activity.startActivity(new Intent(activity, SettingsActivity.class));
            // Zero transitions make the restart look like an in-place refresh of the settings
            // screen.
            activity.overridePendingTransition(0, 0);
            activity.finish();
        }
    }
}
