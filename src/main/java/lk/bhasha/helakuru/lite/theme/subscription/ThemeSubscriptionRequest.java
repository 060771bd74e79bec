package lk.bhasha.helakuru.lite.theme.subscription;

import android.content.Context;
import android.os.Message;

import lk.bhasha.helakuru.lite.util.TaskCallback;

/**
 * A theme subscription request (the deactivation): hands [status, code, message] to the callback
 * under the request code.
 */
public class ThemeSubscriptionRequest {
    public final Context context;
    public final int requestCode;
    public TaskCallback callback;

    public ThemeSubscriptionRequest(Context context, int requestCode) {
        this.context = context;
        this.requestCode = requestCode;
    }

    public void deliver(Object payload, int code, String message) {
        if (callback != null) {
            Message msg = new Message();
            msg.what = requestCode;
            msg.obj = new Object[]{payload, code, message};
            callback.onTaskResult(msg);
        }
    }
}
