/*
 * Lays out the web view screen, makes the facts button visible and leaves the page empty until
 * FactShowClickListener runs; showFacts then loads the facts_url string. The public webView,
 * container and indicator fields are set in onCreate before the listener objects receive this
 * activity. FactLayoutRunnable is queued on the title container through post rather than run
 * inline.
 */
package lk.bhasha.helakuru.lite.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.ui.listeners.FactLayoutRunnable;
import app.ui.listeners.FactShowClickListener;
import sd.kawwadev.gathakuru.R;

/**
 * Shows the facts page when asked, below a title bar with its indicator.
 */
public class FactWebViewActivity extends Activity {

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
        View show = findViewById(R.id.btn_show_facts);
        show.setVisibility(View.VISIBLE);
        show.setOnClickListener(new FactShowClickListener(this));
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        container.post(new FactLayoutRunnable(this));
    }

    public void showFacts() {
        webView.loadUrl(getString(R.string.facts_url));
    }
}
