/*
 * Fills the colour picker's grid with one square swatch for each entry of ColorPicker.colors. The
 * swatch at the picker's selectedPosition is drawn over a blue background and every other one over
 * light gray, so the padding shows as a coloured frame.
 */
package app.theme.select;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import sd.kawwadev.gathakuru.R;

public class ColorGridAdapter extends BaseAdapter {
    public final ColorPicker owner;
    public final Context context;
    public final int padding;
    public final int size;

    public ColorGridAdapter(ColorPicker picker, Context context, int size, int padding) {
        this.owner = picker;
        this.context = context;
        this.size = size;
        this.padding = padding;
    }

    @Override
    public int getCount() {
        return ColorPicker.colors.length;
    }

    @Override
    public Object getItem(int i) {
        // Items are identified by position alone: getItem boxes the index and every item ID is 0.
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageView imageView;
        // Views are recycled: a fresh ImageView gets fixed size-by-size layout params, while a
        // reused one keeps the params it already has.
        if (view == null) {
            imageView = new ImageView(this.context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(this.size, this.size));
        } else {
            imageView = (ImageView) view;
        }
        imageView.setImageDrawable(new ColorDrawable(ColorPicker.colors[i]));
        // Both branches set the background because a recycled view may last have shown the
        // selected swatch and would otherwise keep its blue frame.
        if (i == this.owner.selectedPosition) {
            // Padding lets the blue background show as a frame around the swatch.
            imageView.setBackgroundColor(Color.BLUE);
        } else {
            imageView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.light_gray_color));
        }
        imageView.setPadding(padding, padding, padding, padding);
        return imageView;
    }
}
