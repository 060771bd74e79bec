/*
 * Binds a drawer row's icon and title. A row tap goes to a TabItemClickListener holding this
 * holder, the position and the item.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sd.kawwadev.gathakuru.R;

/**
 * A drawer row's views: icon and title.
 */
public class NavItemHolder {
    public final View itemView;
    public ItemSelectListener<NavItem> itemSelectListener;

    public NavItemHolder(View itemView) {
        this.itemView = itemView;
    }

    public void bind(int position, NavItem item) {
        ((ImageView) itemView.findViewById(R.id.img_icon)).setImageResource(item.icon);
        ((TextView) itemView.findViewById(R.id.txt_title)).setText(item.title);
        // The listener is replaced on each bind, so a reused row reports its current position.
        itemView.setOnClickListener(new TabItemClickListener(this, position, item));
    }
}
