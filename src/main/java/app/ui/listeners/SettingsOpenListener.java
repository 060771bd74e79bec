package app.ui.listeners;

import android.app.Activity;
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
        Activity context = dashboard;
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
        // Must follow startActivity so these enter and exit animations replace the default
        // transition for this launch.
        context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
