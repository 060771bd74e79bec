/*
 * Moves the fact screen's indicator so that its horizontal center lines up with its container's
 * center.
 */
package app.ui.listeners;

import lk.bhasha.helakuru.lite.dashboard.FactWebViewActivity;

/**
 * Centers the indicator below the container
 */

public class FactLayoutRunnable implements Runnable {

    public final FactWebViewActivity activity;

    public FactLayoutRunnable(FactWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        float containerX = activity.container.getX();
        float posX = activity.indicator.getX();
        // Example: a container at x 0 with width 600 has center 300; an indicator at x 20 with
        // width 60 has center 50; the offset of 250 becomes its translation.
        float offset = (containerX+(activity.container.getWidth()/2.0F))-(posX+(activity.indicator.getWidth()/2.0F));
        activity.indicator.setTranslationX(offset);
    }

}
