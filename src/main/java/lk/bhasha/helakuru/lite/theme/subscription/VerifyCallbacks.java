package lk.bhasha.helakuru.lite.theme.subscription;

/** Reads the number check's answer: the token of the PIN (null when refused), code, message. */
public class VerifyCallbacks implements ResponseCallback {
    public final PhoneVerifyTask task;

    public VerifyCallbacks(PhoneVerifyTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(String response) {
        task.deliver(response, "token");
    }

    @Override
    public void onError(String errorMessage) {
        task.deliver(null, 0, errorMessage);
    }
}
