package app.ui.listeners;

import android.view.View;

import lk.bhasha.helakuru.lite.dashboard.FactWebViewActivity;

/**
 * Show facts
 */

public class FactShowClickListener implements View.OnClickListener {

    public final FactWebViewActivity factView;

    public FactShowClickListener(FactWebViewActivity a) {
        this.factView = a;
    }

    @Override
    public void onClick(View view) {
        // Delegates to the activity; the clicked view is not used.
        factView.showFacts();
    }

}
