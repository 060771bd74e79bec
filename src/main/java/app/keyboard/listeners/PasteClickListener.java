/*
 * Handles the paste button: after updateState(10) it shows the clipboard list. When history is
 * disabled and the clip has changed, it reads the clipboard instead, with notifyDone true, so the
 * handler gets message 2 when the read finishes.
 */
package app.keyboard.listeners;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import lk.bhasha.helakuru.lite.keyboard.KeyboardService;

public final class PasteClickListener implements View.OnClickListener {

	public final KeyboardHolder owner;

	public PasteClickListener(KeyboardHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View ignored) {
		KeyboardHolder.ServiceHost host = this.owner.serviceHost;
		if (host != null) {
			KeyboardService service = (KeyboardService) host;
			service.updateState(10);
			if (service.clipboardEnabled) {
				service.showClipboard();
			} else if (service.clipChanged) {
				ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
				service.readClipboard(clipboard, true);
			} else {
				service.showClipboard();
			}
		}

	}
}
