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
			KeyboardClipCallback clb = ((KeyboardClipCallback) this.adapter.callback);
			// Without an input connection the tap does nothing.
			InputConnection ic = clb.service.getCurrentInputConnection();
			if (ic != null) {
				clb.service.composingText.setLength(0);
				ic.commitText(this.item.text, 1);
				KeyboardService.onTextCommitted(clb.service);
				// Pasting the clip stored as pending resets the stored position to -1, so
				// PendingClipPasteRunnable will not send it again.
				int clipBoardItemPosition = clb.service.prefs.getInt("has_clip_board_item", -1);
				if (clipBoardItemPosition != -1 && position == clipBoardItemPosition) {
					clb.service.prefs.edit().putInt("has_clip_board_item", -1).apply();
				}
			}

		}
	}
}
