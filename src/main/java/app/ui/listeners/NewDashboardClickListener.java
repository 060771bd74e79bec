/*
 * Forwards every click, with no checks of its own, to the dashboard's handleClick method.
 */
package app.ui.listeners;

import android.view.View;

import lk.bhasha.helakuru.lite.dashboard.HelakuruLiteDashboard;

public class NewDashboardClickListener implements View.OnClickListener {

    public final HelakuruLiteDashboard dashboard;

    public NewDashboardClickListener(HelakuruLiteDashboard d) {
        this.dashboard = d;
    }

    @Override
    public void onClick(View view) {
        dashboard.handleClick();
    }
}
