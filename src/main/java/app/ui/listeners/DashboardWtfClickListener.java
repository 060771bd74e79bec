/*
 * Logs each click through Log.wtf under the dashboard's simple class name, then hands the click to
 * the dashboard's handleButtonClick.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import lk.bhasha.helakuru.lite.dashboard.HelakuruLiteDashboard;

public class DashboardWtfClickListener implements View.OnClickListener {

    public final HelakuruLiteDashboard dashboard;
    public DashboardWtfClickListener(HelakuruLiteDashboard d) {
        this.dashboard = d;
    }

    @Override
    public void onClick(View view) {
        Log.wtf(HelakuruLiteDashboard.class.getSimpleName(), "helakuru - from button click");
        dashboard.handleButtonClick();
    }
}
