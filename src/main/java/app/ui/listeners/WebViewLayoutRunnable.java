/*
 * Centers the indicator horizontally under its container, first clearing any translation that has
 * pushed it left of zero or past the container's center.
 */
package app.ui.listeners;

import lk.bhasha.helakuru.lite.dashboard.WebViewActivity;

/**
 * Centers the indicator below the container
 */

public class WebViewLayoutRunnable implements Runnable {

    public final WebViewActivity activity;

    public WebViewLayoutRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        float containerX = activity.container.getX();
        float containerCenter = activity.container.getWidth()/2.0F+containerX;
        float posX = activity.indicator.getX();
        if(posX < 0 || posX > containerCenter){
            // reset back at left and trigger a layout call.
            activity.indicator.setTranslationX(0);
        }
        posX = activity.indicator.getX();
        // Example with no prior translation: a container at x 100 with width 400 has center 300;
        // an indicator at x 50 with width 40 has center 70; a translation of 230 moves its center
        // to 300.
        float offset = containerCenter-(posX+(activity.indicator.getWidth()/2.0F));
        activity.indicator.setTranslationX(offset);
    }

}
