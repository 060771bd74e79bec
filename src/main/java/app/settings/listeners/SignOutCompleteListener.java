/*
 * Writes a debug log line saying whether the Google sign-out task succeeded or failed. Nothing
 * else reacts to the result here.
 */
package app.settings.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import lk.bhasha.helakuru.lite.setting.SettingsActivity;

/** Logs the end of the Google sign-out that settings starts. */
public final class SignOutCompleteListener implements OnCompleteListener<Void> {
    public final SettingsActivity activity;

    public SignOutCompleteListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        // A cancelled task is also logged as failed, because isSuccessful is false for it too.
        Log.d("SignOut", "Google sign-out " + (task.isSuccessful() ? "done" : "failed"));
    }
}
