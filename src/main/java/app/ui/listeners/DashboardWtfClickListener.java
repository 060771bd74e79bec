package app.ui.listeners;

import android.util.Log;
import android.view.View;

import lk.bhasha.helakuru.lite.dashboard.DashboardActivity;

public class DashboardWtfClickListener implements View.OnClickListener {

    public final DashboardActivity dashboard;
    public DashboardWtfClickListener(DashboardActivity d) {
        this.dashboard = d;
    }

    @Override
    public void onClick(View view) {
        // Logged at the wtf level on every click, before the dashboard handles it.
        Log.wtf(DashboardActivity.class.getSimpleName(), "helakuru - from button click");
        dashboard.handleButtonClick();
    }
}
