/*
 * Records the tapped grid position as the picker's selectedPosition, then notifies the adapter so
 * the grid redraws and the blue frame moves to the new swatch. The order matters because getView
 * reads selectedPosition.
 */
package app.theme.select;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

public final class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    public final ColorPicker owner;
    public final BaseAdapter adapter;

    public ThemeItemClickListener(ColorPicker picker, BaseAdapter baseAdapter) {
        this.owner = picker;
        this.adapter = baseAdapter;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ColorPicker picker = this.owner;
        picker.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
