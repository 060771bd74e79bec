package lk.bhasha.helakuru.lite.theme.subscription;

import android.content.Context;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import lk.bhasha.helakuru.lite.util.TaskCallback;
import sd.kawwadev.gathakuru.R;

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

    /** Hands a backend answer on as [its Data value under the key, code, description]. */
    public void deliver(String response, String key) {
        Object[] answer = parse(response, key);
        if (answer == null) {
            deliver(null, 0, context.getString(R.string.msg_unexpected_answer));
        } else {
            deliver(answer[0], (int) answer[1], (String) answer[2]);
        }
    }

    /**
     * [the Data value under the key (null when missing), the Status code, its description] of a
     * backend answer; null when the answer is malformed.
     */
    public static Object[] parse(String response, String key) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("Data");
            JSONObject status = json.getJSONObject("Status");
            return new Object[]{data == null ? null : data.optString(key, null), status.getInt("code"),
                    status.getString("description")};
        } catch (JSONException e) {
            return null;
        }
    }
}
