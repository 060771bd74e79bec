/*
 * Seeds the clip history when no saved clip file exists or the loaded list is empty. It builds tip
 * clips plus a help item, replaces service.clips with them and saves the list; otherwise it only
 * loads the clips.
 */
package app.keyboard.listeners;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.keyboard.core.shared.utils.AppUtils;
import lk.bhasha.helakuru.lite.keyboard.KeyboardService;
import app.prefs.PreferenceUtils;

public final class TipsSeedRunnable implements Runnable {

	public final KeyboardService service;

	public TipsSeedRunnable(KeyboardService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// The file check happens before readObject, so a missing file triggers seeding even when
		// clips are already in memory.
		String filePath = this.service.getFilesDir().getAbsolutePath() + "/file_clipboard";
		File file = new File(filePath);
		boolean fileExists = file.exists();

		List<ClipItem> list = this.service.clips;
		if (list == null || list.isEmpty()) {
			this.service.clips = (List) AppUtils.readObject(this.service, "file_clipboard");
		}

		ArrayList<ClipItem> finalList = new ArrayList<>();
		// the tips are only added when no saved clips exist
		if (!fileExists || this.service.clips == null || this.service.clips.size() == 0
		) {
			String[] tips = new String[]{
					"මෙය Jordan Sample විසින් සදන ලද්දකි.",
					"ඔබ copy කරන සෑම වාක්\u200dයයක්ම clip එකක් ලෙසින් මෙහි දිස්වෙයි. එම clips එබීමෙන් වාක්\u200dයයම එකවර ලිවිය හැක.\nදිගටම තබා ගැනීමට අවශ්\u200dය clip Pin කර තබන්න.",
					"Pin කර නොගන්නා clips පැයකට පසු ඉබේම නැති වී යයි."
					, "Jordan Sample Is creater Of Gathakuru."
			};

			// The loop takes the first three strings of the array, each unpinned and flagged as a
			// tip; PinToggleListener uses tips to decide where unpinned clips go.
			for (int index = 0; index < 3; index++) {
				ClipItem clipItem = new ClipItem();
				clipItem.text = tips[index];
				clipItem.pinned = false;
				clipItem.tip = true;
				finalList.add(clipItem);
			}

			PreferenceUtils.putBoolean(this.service, "tips_add", false);
			// The help item goes after the tips, as the list's last item.
			ClipItem helpItem = this.service.createHelpItem();
			finalList.add(helpItem);
			this.service.clips = finalList;
			this.service.saveClips();
			return;
		}
	}
}
