/*
 * Copies the current primary clip into the service's clip history and then saves the list. For
 * each text item it looks for an existing clip with the same text, moves that clip or creates a
 * new one, and places it right after the pinned clips. That index is stored in
 * "has_clip_board_item" for PendingClipPasteRunnable. When notifyDone is set it posts message 2 to
 * the service handler, and it ends by interrupting and clearing service.clipboardThread.
 */
package app.keyboard.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lk.bhasha.helakuru.lite.keyboard.KeyboardService;
import app.keyboard.core.shared.utils.AppUtils;

public final class ClipboardReadRunnable implements Runnable {

	public final KeyboardService service;
	public final ClipboardManager clipboard;
	public final boolean notifyDone;

	public ClipboardReadRunnable(KeyboardService service, ClipboardManager clipboard, boolean notifyDone) {
		this.service = service;
		this.clipboard = clipboard;
		this.notifyDone = notifyDone;
	}

	@Override
	public final void run() {
		int indexOfLatestInClipboard;
		int clipIndex;

		List<ClipItem> list = this.service.clips;
		if (list == null || list.isEmpty()) {
			// Clips are reloaded from the saved file only when memory holds none.
			this.service.clips = (List) AppUtils.readObject(this.service, "file_clipboard");
		}

		int notFound = -1;
		if (this.clipboard.hasPrimaryClip()) {
			ClipData clipData = this.clipboard.getPrimaryClip();
			// With no description the clip can't be classified, so the thread reference is cleared
			// and nothing is saved.
			if (this.clipboard.getPrimaryClipDescription() == null) {
				this.service.clipboardThread.interrupt();
				this.service.clipboardThread = null;
				return;
			}
			if (clipData != null && (this.clipboard.getPrimaryClipDescription().hasMimeType("text/plain") || this.clipboard.getPrimaryClipDescription().hasMimeType("text/html"))) {
				this.service.lastClipTime = System.currentTimeMillis();

				for (int j = 0; j < clipData.getItemCount(); ++j) {
					CharSequence clipText = clipData.getItemAt(j).getText();
					if (clipText != null) {
						String copiedText = String.valueOf(clipText);
						indexOfLatestInClipboard = -1;
						int favoritesCount = 0;
						clipIndex = 0;

						// The counting runs on a copy of the list. favoritesCount is the number of
						// pinned clips, and the match index is that of the last non-footer clip
						// with equal text.
						for (Iterator<ClipItem> iterator = (new ArrayList<>(this.service.clips)).iterator(); iterator.hasNext(); ) {
							ClipItem clip = iterator.next();
							if (clip == null) {
								continue;
							}
							if (clip.pinned) {
								favoritesCount++;
							}
							if (!clip.footer && copiedText.equals(clip.text)) {
								indexOfLatestInClipboard = clipIndex;
							}
							clipIndex++;
						}
						ClipItem newClipItem = null;
						int indexToInsert;

						// an existing clip with the same text is moved instead of duplicated
						if (indexOfLatestInClipboard != notFound && this.service.clips.size() > 1) {
							newClipItem = this.service.clips.get(indexOfLatestInClipboard);
							newClipItem.time = this.service.lastClipTime;
							this.service.clips.remove(indexOfLatestInClipboard);
							if (newClipItem.pinned) {
								favoritesCount--;
							}
						}
						// New clips go right after the pinned block; a pinned match was just
						// removed from it.
						if (favoritesCount <= 0) {
							favoritesCount = 0;
						}
						if (newClipItem == null) {
							newClipItem = new ClipItem(copiedText, this.service.lastClipTime);
						}

						// Example: with [pinA, pinB, x, footer], favoritesCount is 2, so the clip
						// goes to index 2. If every item is pinned, as in [pinA, pinB], the clip
						// goes before the last item, giving [pinA, new, pinB] and index 3 - 2 = 1.
						if (favoritesCount < this.service.clips.size()) {
							this.service.clips.add(favoritesCount, newClipItem);
							indexToInsert = favoritesCount;
						} else {
							List<ClipItem> clipList = this.service.clips;
							clipList.add(clipList.size() - 1, newClipItem);
							indexToInsert = this.service.clips.size() - 2;
						}
						// The index is recorded only while clipboard history is enabled.
						if (this.service.clipboardEnabled) {
							this.service.prefs.edit().putInt("has_clip_board_item", indexToInsert).apply();
						}
					}
				}
			}
		}
		this.service.saveClips();
		if (this.notifyDone) {
			Message msgObj = new Message();
			msgObj.what = 2;
			this.service.handler.sendMessage(msgObj);
		}
		this.service.clipboardThread.interrupt();
		this.service.clipboardThread = null;
	}
}
