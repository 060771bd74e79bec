/*
 * Shared, stateless dialog button handler that cancels the dialog, whichever button id was
 * pressed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnClickListener {

    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
