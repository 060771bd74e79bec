/*
 * WebChromeClient that copies each JavaScript console message to the Android debug log, tagged
 * with the web view activity's simple class name, then returns the default handling's result.
 */
package app.ui.listeners;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import lk.bhasha.helakuru.lite.dashboard.WebViewActivity;

/**
 * Listener for console logging from JavaScript
 */

public class ConsoleLogChromeClient extends WebChromeClient {

    public ConsoleLogChromeClient(WebViewActivity activity) {
    }

    @Override public boolean onConsoleMessage(ConsoleMessage msg) {
        Log.d(WebViewActivity.class.getSimpleName(), "Gathakuru - "+msg.message());
         return super.onConsoleMessage(msg);
    }
}
