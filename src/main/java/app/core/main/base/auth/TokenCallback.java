package app.core.main.base.auth;

/**
 * Receives the signed-in user's ID token, or why none could be had.
 */
public interface TokenCallback {
    void onToken(String token);

    void onError(String message);
}
