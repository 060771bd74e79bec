/*
 * Hides the given container on any click using View.GONE, which, unlike INVISIBLE, also gives up
 * its layout space.
 */
package app.ui.listeners;

import android.view.View;
import android.view.ViewGroup;

/**
 * Hide a passed container
 */

public class HideViewClickListener implements View.OnClickListener {

    public final ViewGroup container;

    public HideViewClickListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        container.setVisibility(View.GONE);
    }

}
