/*
 * Shared, stateless Volley error listener that only prints the error's localized message to
 * standard output and reports nothing to any caller.
 */
package app.network.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Log errors of Volley requests to LogCat.
 */

public final class LoggingErrorListener implements Response.ErrorListener {
	public static final LoggingErrorListener INSTANCE = new LoggingErrorListener();

	@Override public void onErrorResponse(VolleyError error) { System.out.println("========= vollyeoor "+error.getLocalizedMessage()); }
}
