/*
 * Opens the screen named by the dashboard's current bulletin when its click type is "activity".
 * Any other type, a missing bulletin or a missing activity name leaves the tap with no effect.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import lk.bhasha.helakuru.lite.api.model.Bulletin;
import lk.bhasha.helakuru.lite.dashboard.HelakuruLiteDashboard;

public class BulletinClickListener implements View.OnClickListener {

    public final HelakuruLiteDashboard dashboard;

    public BulletinClickListener(HelakuruLiteDashboard d) {
        this.dashboard = d;
    }

    @Override
    public void onClick(View view) {
        Bulletin bulletin = dashboard.bulletin;
        if(bulletin !=null && bulletin.getClickType().equals("activity")) {
            String activityName = dashboard.bulletin.getClickAction().getActivity();
            if(activityName != null) {
                try {
                    // Class.forName needs a fully qualified class name; an unknown name only
                    // prints a stack trace and no screen opens.
                    Class activityClass = Class.forName(activityName);
                    Intent intent = new Intent(dashboard, activityClass);
                    dashboard.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
