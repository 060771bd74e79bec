/*
 * Closes the colour picker dialog on click without writing the selected colour anywhere.
 * requireNonNull throws NullPointerException before the dismiss if the listener was built without
 * a picker.
 */
package app.theme.select;

import android.app.Dialog;
import android.view.View;

import java.util.Objects;

import app.content.customize.ThemeColorListener;

public final class DismissClickListener implements View.OnClickListener {
    public final ColorPicker owner;
    public final Dialog dialog;

    public DismissClickListener(ColorPicker picker, Dialog dialog) {
        this.owner = picker;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ColorPicker picker = this.owner;
        Objects.requireNonNull(picker);
        dialog.dismiss();
        ColorPicker.Listener listener = picker.listener;
        if (listener != null) {
            ThemeColorListener themeColorListener = (ThemeColorListener) listener;
        }
    }
}
