/*
 * Opens the dashboard's navigation drawer from the start edge: the left in left-to-right layouts
 * and the right in right-to-left ones.
 */
package app.ui.listeners;

import android.view.Gravity;
import android.view.View;

import lk.bhasha.helakuru.lite.dashboard.HelakuruLiteDashboard;

public class DrawerOpenClickListener implements View.OnClickListener {

    public final HelakuruLiteDashboard dashboard;
    public DrawerOpenClickListener(HelakuruLiteDashboard d) {
        this.dashboard = d;
    }
    @Override
    public void onClick(View view) {
        dashboard.drawer.openDrawer(Gravity.START);
    }


}
