package app.ui.listeners;

import android.view.View;

import lk.bhasha.helakuru.lite.dashboard.NewDashboardActivity;

public class NewDashboardClickListener implements View.OnClickListener {

    public final NewDashboardActivity dashboard;

    public NewDashboardClickListener(NewDashboardActivity d) {
        this.dashboard = d;
    }

    @Override
    public void onClick(View view) {
        // Every click goes here, whichever view was clicked.
        dashboard.handleClick();
    }
}
