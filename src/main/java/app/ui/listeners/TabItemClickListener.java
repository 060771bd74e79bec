/*
 * Click handler for one tab row that keeps the row's position and NavItem and reports both to the
 * holder's item-select listener.
 */
package app.ui.listeners;

import android.view.View;

/**
 * Listener for tab menu item select event
 */

public class TabItemClickListener implements View.OnClickListener {

    public final NavItemHolder holder;
    public final int position;
    public final NavItem item;

    public TabItemClickListener(NavItemHolder holder, int position, NavItem item) {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the holder on each click; when none is set, the click is
        // ignored.
        ItemSelectListener<NavItem> listener = holder.itemSelectListener;
        if (listener != null) {
            listener.onItemSelected(position, item);
        }
    }

}
