package app.ui.listeners;

import lk.bhasha.helakuru.lite.dashboard.FactWebViewActivity;

/**
 * Centers the indicator below the container
 */

public class FactLayoutRunnable implements Runnable {

    public final FactWebViewActivity factView;

    public FactLayoutRunnable(FactWebViewActivity activity) {
        this.factView = activity;
    }

    @Override
    public void run() {
        float containerX = factView.container.getX();
        float posX = factView.indicator.getX();
        // Example: container x=0, width 300, indicator x=20, width 60: offset = 150-50 = 100.
        float offset = (containerX+(factView.container.getWidth()/2.0F))-(posX+(factView.indicator.getWidth()/2.0F));
        factView.indicator.setTranslationX(offset);
    }

}
