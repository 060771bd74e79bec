/*
 * Steps back through the web view's own history while it has earlier pages, and leaves the screen
 * only from the first page.
 */
package app.ui.listeners;

import android.view.View;

import lk.bhasha.helakuru.lite.dashboard.WebViewActivity;

import sd.kawwadev.gathakuru.R;

/**
 * Click to go back
 */

public class WebViewBackClickListener implements View.OnClickListener {

    public final WebViewActivity activity;
    public WebViewBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int currentIndex = activity.webView.copyBackForwardList().getCurrentIndex();
        // Index 0 means the current page is first in history; the activity's back handling then
        // runs with the reverse slide animations.
        if (currentIndex>0){
            activity.webView.goBack();
        } else{
            activity.onBackPressed();
            activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}
