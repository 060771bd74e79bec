/*
 * Adapts a raw response callback to a ThemeSubscriptionRequest, so the request's callback receives
 * a Message whether the call succeeded or failed.
 */
package lk.bhasha.helakuru.lite.theme.subscription;

/** Reads the deactivation answer: [SUBSCRIPTION_STATUS, code, description] to the request. */
public class DeactivateThemesCallback implements ResponseCallback {
    public final ThemeSubscriptionRequest task;

    public DeactivateThemesCallback(ThemeSubscriptionRequest task) {
        this.task = task;
    }

    @Override
    public void onResponse(String response) {
        task.deliver(response, "SUBSCRIPTION_STATUS");
    }

    @Override
    public void onError(String errorMessage) {
        // Code 0 marks a transport error, set apart from any HTTP status.
        task.deliver(null, 0, errorMessage);
    }
}
