/*
 * Starts the settings screen from the dashboard, expecting no result, and replaces the default
 * transition with the slide-in animation pair.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import lk.bhasha.helakuru.lite.dashboard.HelakuruLiteDashboard;
import lk.bhasha.helakuru.lite.setting.SettingsActivity;

import sd.kawwadev.gathakuru.R;

/**
 * Open the settings screen
 */

public class SettingsOpenListener implements View.OnClickListener {
    public final HelakuruLiteDashboard dashboard;

    public SettingsOpenListener(HelakuruLiteDashboard d) {
        this.dashboard = d;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(dashboard, SettingsActivity.class);
        dashboard.startActivity(intent);
        // The transition call must directly follow startActivity to apply to this launch.
        dashboard.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
