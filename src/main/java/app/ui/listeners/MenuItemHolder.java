/*
 * Binds a dashboard menu row's icon, title and action button. Taps on the row and on the button
 * each go to their own listener, which carries this holder, the position and the item.
 * itemSelectListener is public and is set by the holder's owner.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sd.kawwadev.gathakuru.R;

/**
 * A menu row's views: icon, title and button.
 */
public class MenuItemHolder {
    public final View itemView;
    public ItemSelectListener<MenuItem<?>> itemSelectListener;

    public MenuItemHolder(View itemView) {
        this.itemView = itemView;
    }

    public void bind(int position, MenuItem<?> item) {
        ImageView icon = itemView.findViewById(R.id.img_icon);
        icon.setImageResource(item.icon);
        ((TextView) itemView.findViewById(R.id.txt_title)).setText(item.title);
        TextView button = itemView.findViewById(R.id.btn_action);
        button.setText(item.buttonLabel);
        // buttonLabel must not be null. An empty label hides the button.
        button.setVisibility(item.buttonLabel.isEmpty() ? View.GONE : View.VISIBLE);
        itemView.setOnClickListener(new ListItemClickListener(this, position, item));
        button.setOnClickListener(new AlternateListItemClickListener(this, position, item));
    }
}
