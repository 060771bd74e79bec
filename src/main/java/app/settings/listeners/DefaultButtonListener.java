package app.settings.listeners;

import android.content.DialogInterface;

public final class DefaultButtonListener implements DialogInterface.OnClickListener {
    public final VibrationLevelPreference dialog;

    public DefaultButtonListener(VibrationLevelPreference dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Sets the preference's level to the default of 30 ms.
        this.dialog.level = 30L;
        this.dialog.onDialogClosed(true);
    }
}
