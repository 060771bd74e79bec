package lk.bhasha.helakuru.lite.theme.subscription;

import org.json.JSONObject;

import sd.kawwadev.gathakuru.R;

/** Reads the number check's answer: the token of the PIN (null when refused), code, message. */
public class VerifyCallbacks implements ResponseCallback {
    public final PhoneVerifyTask task;

    public VerifyCallbacks(PhoneVerifyTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(String response) {
        String token;
        int code;
        String description;
        try {
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("Data");
            token = data == null ? null : data.optString("token", null);
            code = json.getJSONObject("Status").getInt("code");
            description = json.getJSONObject("Status").getString("description");
        } catch (Exception e) {
            onError(task.context.getString(R.string.msg_unexpected_answer));
            return;
        }
        task.deliver(token, code, description);
    }

    @Override
    public void onError(String errorMessage) {
        task.deliver(null, 0, errorMessage);
    }
}
