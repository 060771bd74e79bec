package lk.bhasha.helakuru.lite.theme.subscription;

import org.json.JSONObject;

import sd.kawwadev.gathakuru.R;

/** Reads the deactivation answer: [SUBSCRIPTION_STATUS, code, description] to the request. */
public class DeactivateThemesCallback implements ResponseCallback {
    public final ThemeSubscriptionRequest task;

    public DeactivateThemesCallback(ThemeSubscriptionRequest task) {
        this.task = task;
    }

    @Override
    public void onResponse(String response) {
        String result;
        int code;
        String description;
        try {
            JSONObject json = new JSONObject(response);
            result = json.getJSONObject("Data").optString("SUBSCRIPTION_STATUS");
            code = json.getJSONObject("Status").getInt("code");
            description = json.getJSONObject("Status").getString("description");
        } catch (Exception e) {
            onError(task.context.getString(R.string.msg_unexpected_answer));
            return;
        }
        task.deliver(result, code, description);
    }

    @Override
    public void onError(String errorMessage) {
        task.deliver(null, 0, errorMessage);
    }
}
