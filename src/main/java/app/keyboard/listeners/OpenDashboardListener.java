/*
 * On a long press, opens the dashboard activity from the keyboard service with a show_interstitial
 * extra and consumes the event; without a service host it returns false.
 */
package app.keyboard.listeners;

import android.content.Intent;
import android.view.View;

import lk.bhasha.helakuru.lite.dashboard.HelakuruLiteDashboard;
import lk.bhasha.helakuru.lite.keyboard.KeyboardService;

public final class OpenDashboardListener implements View.OnLongClickListener {

	public final KeyboardHolder owner;

	public OpenDashboardListener(KeyboardHolder owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onLongClick(View ignored) {
		KeyboardHolder.ServiceHost host = this.owner.serviceHost;
		if (host != null) {
			KeyboardService service = (KeyboardService) host;
			Intent intent = new Intent(service, HelakuruLiteDashboard.class);
			// NEW_TASK is required because the activity is started from a service rather than an
			// activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("show_interstitial", true);
			service.startActivity(intent);
			return true;
		}

		return false;
	}
}
