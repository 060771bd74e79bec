/*
 * Starts the keyboard themes screen from the dashboard with the slide-in animations, always
 * passing "show_popup_first_time" as false from this entry point.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import lk.bhasha.helakuru.lite.dashboard.HelakuruLiteDashboard;
import lk.bhasha.helakuru.lite.theme.ThemesActivity;

import sd.kawwadev.gathakuru.R;

/**
 * This is the listener to open the keyboard themes screen
 */
public class ThemesOpenListener implements View.OnClickListener {
    public final HelakuruLiteDashboard dashboard;

    public ThemesOpenListener(HelakuruLiteDashboard d) {
        this.dashboard = d;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(dashboard, ThemesActivity.class);
        intent.putExtra("show_popup_first_time", false);
        dashboard.startActivity(intent);
        // The transition must be overridden right after startActivity so that it applies to this
        // launch rather than the default one.
        dashboard.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
