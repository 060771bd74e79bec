package lk.bhasha.helakuru.lite.theme.subscription;

import sd.kawwadev.gathakuru.R;

/** Reads the number check's answer: the token of the PIN (null when refused), code, message. */
public class VerifyCallbacks implements ResponseCallback {
    public final PhoneVerifyTask task;

    public VerifyCallbacks(PhoneVerifyTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(String response) {
        Object[] answer = ThemeSubscriptionRequest.parse(response, "token");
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
