/*
 * Backs the dialog's Default button: it resets the vibration level to 30 ms and persists it at
 * once.
 */
package app.settings.listeners;

import android.content.DialogInterface;

public final class DefaultButtonListener implements DialogInterface.OnClickListener {
    public final VibrationLevelPreference preference;

    public DefaultButtonListener(VibrationLevelPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.preference.level = 30L;
        // Passing true makes onDialogClosed persist the level, since a neutral-button press does
        // not otherwise count as a positive result.
        this.preference.onDialogClosed(true);
    }
}
