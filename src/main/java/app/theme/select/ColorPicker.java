/*
 * Shows a dialog with a grid of fixed colour swatches. selectedPosition is the shared state that
 * the grid adapter and its click listener work with. The apply button's listener receives this
 * picker, through which it reaches the Listener.
 */
package app.theme.select;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.GridView;

import sd.kawwadev.gathakuru.R;

/**
 * A dialog of colour swatches: a tap highlights one, apply hands it to the listener.
 */
public class ColorPicker {

    /**
     * An index into this array is the position used by the grid and by selectedPosition.
     */
    public static final int[] colors = {0xFF000000, 0xFF37474F, 0xFF9E9E9E, 0xFFFFFFFF,
            0xFFE53935, 0xFFD81B60, 0xFF8E24AA, 0xFF3949AB, 0xFF1E88E5, 0xFF00ACC1,
            0xFF43A047, 0xFFFDD835, 0xFFFB8C00, 0xFF6D4C41, 0xFF00897B, 0xFFC0CA33};

    /** Receives the applied colour. */
    public interface Listener {
    }

    public final Context context;
    public int selectedPosition;
    public Listener listener;

    public ColorPicker(Context context, int color) {
        this.context = context;
        // The loop never breaks, so with duplicates the last match wins. A colour not in the array
        // leaves the position at 0.
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                selectedPosition = i;
            }
        }
    }

    public Dialog show() {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_color_picker);
        GridView grid = dialog.findViewById(R.id.grid_color_picker);
        // Swatch size and padding come from dimension resources, converted to pixels.
        ColorGridAdapter adapter = new ColorGridAdapter(this, context,
                context.getResources().getDimensionPixelSize(R.dimen.theme_item_size),
                context.getResources().getDimensionPixelSize(R.dimen.theme_item_padding));
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new ThemeItemClickListener(this, adapter));
        View apply = dialog.findViewById(R.id.btn_apply_color_picker);
        apply.setOnClickListener(new ThemeApplyClickListener(this, true, dialog));
        dialog.findViewById(R.id.btn_dismiss_color_picker).setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();
        return dialog;
    }
}
