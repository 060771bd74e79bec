/*
 * Reacts to system clipboard changes by setting the service's clipChanged flag and, only while
 * clipboardEnabled is set, reading the clipboard at once without asking for a completion message.
 */
package app.keyboard.listeners;

import android.content.ClipboardManager;

import lk.bhasha.helakuru.lite.keyboard.KeyboardService;

public final class ClipChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {

	public final KeyboardService service;
	public final ClipboardManager clipboard;

	public ClipChangeListener(KeyboardService service, ClipboardManager clipboard) {
		this.service = service;
		this.clipboard = clipboard;
	}

	@Override
	public final void onPrimaryClipChanged() {
		this.service.clipChanged = true;
		if (this.service.clipboardEnabled) {
			this.service.readClipboard(this.clipboard, false);
		}
	}
}
