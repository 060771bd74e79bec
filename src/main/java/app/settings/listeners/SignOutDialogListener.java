package app.settings.listeners;

import android.accounts.Account;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import app.account.SignOutHelper;
import app.theme.select.StatusUpdater;

import lk.bhasha.helakuru.lite.setting.SettingsActivity;

import sd.kawwadev.gathakuru.R;

/**
 * Runs when the user confirms sign-out. It does nothing when FirebaseAuth's f is null.
 */
public final class SignOutDialogListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public SignOutDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismisses the confirmation dialog before any sign-out work.
        dialog.cancel();
        if (FirebaseAuth.getInstance().f != null) {
            StatusUpdater.update(FirebaseAuth.getInstance().f, activity.getApplicationContext(), "logout", false, null);
            FirebaseAuth.getInstance().b();
            e.c.b.c.a.O0(activity, null);
            e.c.b.c.a.T0(activity);
            SignOutHelper.save(activity, SignOutHelper.defaultState(), null);
            Toast.makeText(activity.context, activity.getResources().getText(R.string.msg_successfully_sign_out),
                    Toast.LENGTH_SHORT).show();
            // Copy the default sign-in options and set the web client id on them
            GoogleSignInOptions defaults = GoogleSignInOptions.y;
            new HashSet<>();
            new HashMap<>();
            Objects.requireNonNull(defaults, "null reference");
            // Works on a copy, so the shared default options keep their own scope set.
            HashSet scopes = new HashSet<>(defaults.p);
            boolean firstFlag = defaults.s;
            boolean secondFlag = defaults.t;
            String serverClientId = defaults.u;
            Account account = defaults.q;
            String firstText = defaults.v;
            Map<Integer, e.c.b.b.c.a.f.c.a> extensions = GoogleSignInOptions.E(defaults.w);
            String secondText = defaults.x;
            // The rebuilt options carry the app's web client id in place of the default server
            // client id.
            String clientId = activity.getString(R.string.default_web_client_id);
            e.c.b.b.f.l.p.f(clientId);
            // A server client id already on the defaults must match the app's web client id.
            e.c.b.b.f.l.p.b(serverClientId == null || serverClientId.equals(clientId),
                    "two different server client ids provided");
            scopes.add(GoogleSignInOptions.A);
            if (scopes.contains(GoogleSignInOptions.D)) {
                Scope scope = GoogleSignInOptions.C;
                if (scopes.contains(scope)) {
                    scopes.remove(scope);
                }
            }
            if (account == null || !scopes.isEmpty()) {
                scopes.add(GoogleSignInOptions.B);
            }
            GoogleSignInOptions options = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true,
                    firstFlag, secondFlag, clientId, firstText, extensions, secondText);
            // Completion of this sign-out is handled by SignOutCompleteListener.
            new e.c.b.b.c.a.f.a(activity, options).d().b(activity, new SignOutCompleteListener(activity));
            // Restarts settings with no transition animation, so the screen is rebuilt after
            // sign-out without a visible switch.
            activity.startActivity(new Intent(activity, SettingsActivity.class));
            activity.overridePendingTransition(0, 0);
            activity.finish();
        }
    }
}
