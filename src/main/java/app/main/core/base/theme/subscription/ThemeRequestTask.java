package app.main.core.base.theme.subscription;

import android.content.Context;

import lk.bhasha.helakuru.lite.theme.subscription.ContentDownloader;

/** Skeleton: issue 4 completes the deactivation chain. */
public class ThemeRequestTask implements Runnable {
    public ThemeRequestTask(ThemeRequestManager manager, ContentDownloader.ThemeRequestCallback callback, Context context) {
    }

    @Override
    public void run() {
    }
}
