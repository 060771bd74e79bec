package app.network;

/**
 * The answer of a request: the response on success, or a message and details on failure.
 */
public interface ResultCallback {
    void onSuccess(Object response);

    void onError(String message, Object details);
}
