/*
 * Closes the profile dialog activity. When e.c.b.c.a.M does not return "ACTIVE", it first sets
 * result code 1 with an extra "data" of 1.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import lk.bhasha.helakuru.lite.dashboard.ProfileDialogActivity;

/**
 * Closes the profile dialogue, flagging the result when the package is not active
 */

public class ProfileDialogCloseListener implements View.OnClickListener {

    public final ProfileDialogActivity activity;
    public ProfileDialogCloseListener(ProfileDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Activity activity = (Activity) this.activity;
        String userState = e.c.b.c.a.M(activity);
        // The comparison ignores case here; when the value is "ACTIVE", no result is set and the
        // caller receives the default canceled result.
        if(!userState.equalsIgnoreCase("ACTIVE")){
            Intent data = new Intent();
            data.putExtra("data",1);
            activity.setResult(1,data);
        }
        activity.finish();
    }
}
