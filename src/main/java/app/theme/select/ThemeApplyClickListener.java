/*
 * Applies the colour picked in the grid to the theme being customized. On click it dismisses the
 * dialog, writes colors[selectedPosition] into the fragment's theme settings, marks them changed
 * and redraws the theme.
 */
package app.theme.select;

import android.app.Dialog;
import android.view.View;

import app.content.customize.ThemeColorListener;
import lk.bhasha.helakuru.lite.theme.fragment.ThemeCustomizeFragment;

public final class ThemeApplyClickListener implements View.OnClickListener {
    public final ColorPicker owner;
    public final boolean flag;
    public final Dialog dialog;

    public ThemeApplyClickListener(ColorPicker picker, boolean flag, Dialog dialog) {
        this.owner = picker;
        this.flag = flag;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final ColorPicker picker = this.owner;
        // selectedPosition must lie in 0..colors.length-1, otherwise indexing throws before the
        // dialog is dismissed.
        int selectedColor = this.flag ? ColorPicker.colors[picker.selectedPosition] : ColorPicker.colors[picker.selectedPosition];
        dialog.dismiss();
        
        ColorPicker.Listener listener = picker.listener;
        if (listener != null) {
            // The picker's listener must be a ThemeColorListener; any other implementation fails
            // this cast.
            ThemeCustomizeFragment fragment = ((ThemeColorListener) listener).fragment;
            fragment.themeSettings.color = selectedColor;
            fragment.changed = true;
            fragment.refreshTheme();
        }
    }
}
