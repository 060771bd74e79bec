package lk.bhasha.helakuru.lite.theme.subscription;

import sd.kawwadev.gathakuru.R;

/** Reads the deactivation answer: [SUBSCRIPTION_STATUS, code, description] to the request. */
public class DeactivateThemesCallback implements ResponseCallback {
    public final ThemeSubscriptionRequest task;

    public DeactivateThemesCallback(ThemeSubscriptionRequest task) {
        this.task = task;
    }

    @Override
    public void onResponse(String response) {
        Object[] answer = ThemeSubscriptionRequest.parse(response, "SUBSCRIPTION_STATUS");
        if (answer == null) {
            onError(task.context.getString(R.string.msg_unexpected_answer));
        } else {
            task.deliver(answer[0], (int) answer[1], (String) answer[2]);
        }
    }

    @Override
    public void onError(String errorMessage) {
        task.deliver(null, 0, errorMessage);
    }
}
