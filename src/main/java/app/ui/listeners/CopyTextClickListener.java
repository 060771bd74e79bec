/*
 * Copies the dashboard's try-out text, trimmed of surrounding whitespace, to the system clipboard
 * as plain text and confirms with a short toast.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import lk.bhasha.helakuru.lite.dashboard.HelakuruLiteDashboard;

import sd.kawwadev.gathakuru.R;

public class CopyTextClickListener implements View.OnClickListener {

    public final HelakuruLiteDashboard dashboard;

    public CopyTextClickListener(HelakuruLiteDashboard d) {
        this.dashboard = d;
    }

    @Override
    public void onClick(View view) {
        String copyText = dashboard.tryOutText.getText().toString().trim();
        ClipboardManager clipboard = (ClipboardManager) dashboard.getSystemService(Context.CLIPBOARD_SERVICE);
        // "dash_board_text" is only the clip's user-visible label; setting the primary clip
        // replaces whatever the clipboard held before.
        ClipData clip = ClipData.newPlainText("dash_board_text", copyText);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(dashboard,dashboard.getString(R.string.text_copy_messge), Toast.LENGTH_SHORT).show();
    }

}
