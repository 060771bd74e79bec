/*
 * Opens the web page of a Module passed as the serializable extra "module": its title fills the
 * title bar, and its url loads with JavaScript on and a ConsoleLogChromeClient attached. The back
 * button listener and WebViewLayoutRunnable, posted to the title container, both get this activity
 * and its public view fields.
 */
package lk.bhasha.helakuru.lite.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.ui.listeners.ConsoleLogChromeClient;
import app.ui.listeners.WebViewBackClickListener;
import app.ui.listeners.WebViewLayoutRunnable;
import lk.bhasha.helakuru.lite.api.model.Module;
import sd.kawwadev.gathakuru.R;

/**
 * Shows the page of a web module, with a title bar, its indicator and a back button.
 */
public class WebViewActivity extends Activity {

    public WebView webView;
    public View container;
    public View indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.web_view);
        container = findViewById(R.id.layout_title);
        indicator = findViewById(R.id.view_indicator);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new ConsoleLogChromeClient(this));
        findViewById(R.id.btn_back).setOnClickListener(new WebViewBackClickListener(this));
        container.post(new WebViewLayoutRunnable(this));
        // Callers must supply a Module under "module"; both its title and its url are used.
        Module module = (Module) getIntent().getSerializableExtra("module");
        ((TextView) findViewById(R.id.txt_title)).setText(module.title);
        webView.loadUrl(module.url);
    }
}
