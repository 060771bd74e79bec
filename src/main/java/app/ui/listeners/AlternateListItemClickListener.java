/*
 * Click handler bound to one menu row: it captures the row's position and item at creation and
 * forwards them to the holder's item-select listener on tap.
 */
package app.ui.listeners;

import android.view.View;

/**
 * Listener for menu item select event
 */

public class AlternateListItemClickListener implements View.OnClickListener {

    public final MenuItemHolder holder;
    public final int position;
    public final MenuItem item;

    public AlternateListItemClickListener(MenuItemHolder holder, int position, MenuItem item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so a listener set on the holder later still applies; null ignores
        // the tap.
        ItemSelectListener listener = holder.itemSelectListener;
        if (listener != null) {
            listener.onItemSelected(position, item);
        }
    }

}
