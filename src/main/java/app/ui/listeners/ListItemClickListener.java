/*
 * Click handler for one menu row that remembers its position and item and passes both to the
 * holder's item-select listener.
 */
package app.ui.listeners;

import android.view.View;

/**
 * Listener for menu item select event
 */

public class ListItemClickListener implements View.OnClickListener {

    public final MenuItemHolder holder;
    public final int position;
    public final MenuItem item;

    public ListItemClickListener(MenuItemHolder holder, int position, MenuItem item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up per click, so one attached to the holder after binding is
        // still used; null drops the click.
        ItemSelectListener listener = holder.itemSelectListener;
        if (listener != null) {
            listener.onItemSelected(position, item);
        }
    }

}
