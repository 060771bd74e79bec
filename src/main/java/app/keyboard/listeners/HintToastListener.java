/*
 * On a plain tap, shows a long "Please long tap" toast, using the service as the context; nothing
 * happens while the holder has no service host.
 */
package app.keyboard.listeners;

import android.view.View;
import android.widget.Toast;

import lk.bhasha.helakuru.lite.keyboard.KeyboardService;

public final class HintToastListener implements View.OnClickListener {

	public final KeyboardHolder owner;

	public HintToastListener(KeyboardHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View ignored) {
		KeyboardHolder.ServiceHost host = this.owner.serviceHost;
		if (host != null) {
			Toast.makeText((KeyboardService) host, "Please long tap", Toast.LENGTH_LONG).show();
		}

	}
}
