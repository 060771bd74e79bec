/*
 * Passes the status update's result on to an optional ResultCallback. A null callback means
 * results are dropped silently.
 */
package app.theme.select;

import android.content.Context;

import app.network.ResultCallback;

/**
 * Hands the status update's answer to the caller's callback, if it gave one.
 */
public final class StatusResponseListener implements ResultCallback {
    public final Context context;
    public final ResultCallback listener;

    public StatusResponseListener(Context context, ResultCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response) {
        // The null check lets callers start the update without a callback.
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    public void onError(String message, Object details) {
        // The same rule applies to failures: with no callback, the error is dropped.
        if (listener != null) {
            listener.onError(message, details);
        }
    }
}
