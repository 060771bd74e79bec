package app.ui.listeners;

import lk.bhasha.helakuru.lite.dashboard.WebViewActivity;

/**
 * Centers the indicator below the container
 */

public class WebViewLayoutRunnable implements Runnable {

    public final WebViewActivity webView;

    public WebViewLayoutRunnable(WebViewActivity activity) {
        this.webView = activity;
    }

    @Override
    public void run() {
        float containerX = webView.container.getX();
        float containerCenter = webView.container.getWidth()/2.0F+containerX;
        float posX = webView.indicator.getX();
        // An indicator left of zero or right of the container's centre is first moved back to its
        // untranslated place.
        if(posX < 0 || posX > containerCenter){
            // reset back at left and trigger a layout call.
            webView.indicator.setTranslationX(0);
        }
        posX = webView.indicator.getX();
        // Example: container x=100, width 200 gives centre 200; untranslated indicator at 50,
        // width 40 gets offset 200-70=130.
        float offset = containerCenter-(posX+(webView.indicator.getWidth()/2.0F));
        webView.indicator.setTranslationX(offset);
    }

}
