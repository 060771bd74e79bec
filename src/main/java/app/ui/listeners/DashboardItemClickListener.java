/*
 * Opens the web view screen for the dashboard module at the tapped position and slides it in with
 * the custom animations.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import lk.bhasha.helakuru.lite.api.model.Module;
import lk.bhasha.helakuru.lite.dashboard.HelakuruLiteDashboard;
import lk.bhasha.helakuru.lite.dashboard.WebViewActivity;

import sd.kawwadev.gathakuru.R;

/**
 * Listener for menu item select event
 */

public class DashboardItemClickListener implements AdapterView.OnItemClickListener {

    public final HelakuruLiteDashboard dashboard;

    public DashboardItemClickListener(HelakuruLiteDashboard d) {
        this.dashboard = d;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // The position indexes dashboard.modules directly, so the adapter must list modules in
        // that order; a stale list could open the wrong module or go out of range.
        Module module = dashboard.modules.get(position);
        Intent intent = new Intent(dashboard, WebViewActivity.class);
        intent.putExtra("module", module);
        // Request code 300 identifies this launch when the dashboard receives the result.
        dashboard.startActivityForResult(intent, 300);
        dashboard.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

}
