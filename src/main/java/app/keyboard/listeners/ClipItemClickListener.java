/*
 * Pastes a tapped clipboard-history item into the focused field, then clears the stored
 * pending-clip index when the tapped row is the one it points to.
 */
package app.keyboard.listeners;

import android.view.View;
import android.view.inputmethod.InputConnection;

import lk.bhasha.helakuru.lite.keyboard.KeyboardService;

public final class ClipItemClickListener implements View.OnClickListener {

	public final ClipAdapter adapter;
	public final ClipItem item;
	public final ClipAdapter.ClipViewHolder holder;

	public ClipItemClickListener(ClipAdapter adapter, ClipItem item, ClipAdapter.ClipViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public final void onClick(View ignored) {
		if (this.adapter.callback != null) {
			int position = this.holder.getAdapterPosition();
			KeyboardService service = this.adapter.callback.service;
			InputConnection ic = service.getCurrentInputConnection();
			if (ic != null) {
				// The composing buffer is emptied before the commit, and commitText with 1 leaves
				// the cursor just after the pasted text.
				service.composingText.setLength(0);
				ic.commitText(this.item.text, 1);
				KeyboardService.onTextCommitted(service);
				int clipBoardItemPosition = service.prefs.getInt("has_clip_board_item", -1);
				// getAdapterPosition can return -1 for a detached row, and the first check keeps
				// that from matching; resetting the index stops PendingClipPasteRunnable from
				// offering this clip again.
				if (clipBoardItemPosition != -1 && position == clipBoardItemPosition) {
					service.prefs.edit().putInt("has_clip_board_item", -1).apply();
				}
			}

		}
	}
}
