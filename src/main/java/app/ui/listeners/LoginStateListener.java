/*
 * Accepts user-status callbacks for the dashboard, but the constructor and both callback bodies
 * are empty, so nothing changes when user data or a status arrives.
 */
package app.ui.listeners;

import app.account.UserStatusListener;

import lk.bhasha.helakuru.lite.api.model.HelakuruUser;
import lk.bhasha.helakuru.lite.dashboard.HelakuruLiteDashboard;

public class LoginStateListener implements UserStatusListener {

    public LoginStateListener(HelakuruLiteDashboard dashboardActivity) {
    }

    @Override
    public void onUserLoaded(HelakuruUser user) {
    }

    @Override
    public void onStatusChanged(int statusMessage) {

    }
}
