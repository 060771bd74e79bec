/*
 * Opens the profile dialog when a user is signed in, expecting a result under request code 10001;
 * otherwise it starts the dashboard's login flow.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import lk.bhasha.helakuru.lite.dashboard.HelakuruLiteDashboard;
import lk.bhasha.helakuru.lite.dashboard.ProfileDialogActivity;

public class ProfileOpenClickListener implements View.OnClickListener {

    public final HelakuruLiteDashboard dashboard;
    public ProfileOpenClickListener(HelakuruLiteDashboard d) {
        this.dashboard = d;
    }

    @Override
    public void onClick(View view) {
        // Sign-in state is read from the view model at each click, so a sign-out takes effect on
        // the next tap.
        if(dashboard.menuViewModel.isLoggedIn()) {
            Intent intent = new Intent(dashboard, ProfileDialogActivity.class);
            dashboard.startActivityForResult(intent, 10001);
        } else {
            dashboard.startLogin();
        }
    }
}
