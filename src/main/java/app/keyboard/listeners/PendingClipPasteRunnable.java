/*
 * Offers the most recently stored clip. When the input view is shown and clipboard history is
 * enabled, it reads the index saved in "has_clip_board_item" and posts message 1, carrying that
 * ClipItem, to the service handler.
 */
package app.keyboard.listeners;

import android.os.Message;

import java.util.List;

import app.keyboard.core.shared.utils.AppUtils;
import lk.bhasha.helakuru.lite.keyboard.KeyboardService;

public final class PendingClipPasteRunnable implements Runnable {

	public final KeyboardService service;

	public PendingClipPasteRunnable(KeyboardService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		if (this.service.inputViewShown && this.service.clipboardEnabled) {
			int position = this.service.prefs.getInt("has_clip_board_item", -1);
			if (position != -1) {
				List<ClipItem> list = this.service.clips;
				if (list == null || list.isEmpty()) {
					this.service.clips = (List) AppUtils.readObject(this.service, "file_clipboard");
				}

				list = this.service.clips;
				// An empty list, an index past the end or a footer row resets the stored index to
				// -1, so the same stale value is not tried again.
				if (list != null && !list.isEmpty() && position < this.service.clips.size()) {
					ClipItem item = this.service.clips.get(position);
					if (!item.footer) {
						Message msgObj = new Message();
						msgObj.what = 1;
						msgObj.obj = item;
						this.service.handler.sendMessage(msgObj);
					} else {
						this.service.prefs.edit().putInt("has_clip_board_item", -1).apply();
					}

				} else {
					this.service.prefs.edit().putInt("has_clip_board_item", -1).apply();
				}
			}
		}
	}
}
