/*
 * Starts the help screen from the dashboard without expecting a result.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import lk.bhasha.helakuru.lite.dashboard.HelakuruLiteDashboard;
import lk.bhasha.helakuru.lite.help.HelpActivity;

import sd.kawwadev.gathakuru.R;

/**
 * Listener to open help screen
 */

public class HelpOpenListener implements View.OnClickListener {

    public final HelakuruLiteDashboard dashboard;

    public HelpOpenListener(HelakuruLiteDashboard d) {
        this.dashboard = d;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(dashboard, HelpActivity.class);
        dashboard.startActivity(intent);
        // overridePendingTransition must come right after startActivity to replace the default
        // transition with the slide-in pair.
        dashboard.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
