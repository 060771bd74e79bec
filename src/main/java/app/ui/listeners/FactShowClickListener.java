/*
 * Forwards a click to the fact screen's showFacts method; the only state it holds is that activity
 * reference.
 */
package app.ui.listeners;

import android.view.View;

import lk.bhasha.helakuru.lite.dashboard.FactWebViewActivity;

/**
 * Show facts
 */

public class FactShowClickListener implements View.OnClickListener {

    public final FactWebViewActivity activity;

    public FactShowClickListener(FactWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showFacts();
    }

}
