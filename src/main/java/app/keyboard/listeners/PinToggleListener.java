/*
 * Toggles a clip's pinned flag and moves the clip within service.clips, then saves the list and
 * reports the move to the adapter; a pinned clip goes to index 0.
 */
package app.keyboard.listeners;

import android.view.View;

import java.util.List;

import lk.bhasha.helakuru.lite.keyboard.KeyboardService;

public final class PinToggleListener implements View.OnClickListener {

	public final ClipAdapter adapter;
	public final ClipItem item;
	public final ClipAdapter.ClipViewHolder holder;

	public PinToggleListener(ClipAdapter adapter, ClipItem item, ClipAdapter.ClipViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public final void onClick(View ignored) {
		if (this.adapter.callback != null) {
			this.item.pinned = !this.item.pinned;
			this.adapter.notifyItemChanged(this.holder.getAdapterPosition(), item);
			// The position is read before the removal and also serves as the "from" index for
			// notifyItemMoved.
			int currentPosition = this.holder.getAdapterPosition();

			KeyboardService service = this.adapter.callback.service;
			List<ClipItem> clips = service.clips;
			clips.remove(currentPosition);
			int targetIndex = 0;
			if (!this.item.pinned) {
				// Unpinning the only clip leaves the list empty, so a help item is added to give a
				// last item to insert above.
				if (clips.size() == 0) {
					ClipItem helpItem = service.createHelpItem();
					clips.add(helpItem);
					service.clipAdapter.notifyItemRangeInserted(0, 1);
				}

				// an unpinned clip goes before the first tip, or else just above the last item
				boolean isTipAvailable = false;

				int index;
				for (index = 0; index < clips.size(); index++) {
					ClipItem clip = clips.get(index);
					if (clip.tip) {
						isTipAvailable = true;
						break;
					}
				}

				if (isTipAvailable) {
					clips.add(index, this.item);
					targetIndex = index;
				} else {
					// Example: [A, x, help] with A unpinned at 0 becomes [x, help], then [x, A,
					// help] with target 3 - 2 = 1, reported as a move from 0 to 1.
					clips.add(clips.size() - 1, this.item);
					targetIndex = clips.size() - 2;
				}
			} else {

				clips.add(targetIndex, this.item);
			}

			service.saveClips();
			service.clipAdapter.notifyItemMoved(currentPosition, targetIndex);
			service.clipListView.scrollToPosition(0);
		}

	}
}
