package lk.bhasha.helakuru.lite.theme.subscription;

/**
 * The answer of a backend request: its body, or an error message.
 */
public interface ResponseCallback {
    void onResponse(String response);

    void onError(String errorMessage);
}
