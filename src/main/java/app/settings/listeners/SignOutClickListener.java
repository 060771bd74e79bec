/*
 * Asks for confirmation when the sign-out preference is tapped. Yes hands off to
 * SignOutDialogListener and No goes to the shared DialogCancelListener instance.
 */
package app.settings.listeners;

import android.app.AlertDialog;
import android.preference.Preference;

import app.ui.listeners.DialogCancelListener;
import lk.bhasha.helakuru.lite.setting.SettingsActivity;

public final class SignOutClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity activity;

    public SignOutClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so Back or a tap outside cannot dismiss it; the user must choose Yes or
        // No.
        builder.setTitle("").setCancelable(false).setMessage("Do you want to sign out?");
        builder.setPositiveButton("Yes", new SignOutDialogListener(activity));
        builder.setNegativeButton("No", DialogCancelListener.INSTANCE);
        builder.create().show();
        // Returns false, so the click counts as unhandled.
        return false;
    }
}
