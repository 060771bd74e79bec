package app.ui.listeners;

import android.app.Activity;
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
        Activity context = dashboard;
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
        // Must follow startActivity; it sets the enter and exit animations for the help screen
        // launch instead of the default.
        context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
