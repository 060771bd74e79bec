/*
 * Validates an OTP once an authentication token arrives. It adds session headers to params, puts
 * the token and the user's profile id into formData, and posts both maps through
 * EncriptedStringRequest. The string result goes to the listener's onSuccess. Token errors,
 * request errors and a missing user all go to onFailure, and every listener call is skipped when
 * the listener is null.
 */
package lk.bhasha.helakuru.lite.theme.subscription;

import android.content.Context;

import app.core.main.base.auth.TokenCallback;
import lk.bhasha.helakuru.lite.theme.subscription.ContentDownloader.ContentDownloadCallback;
import app.network.ResultCallback;

import java.util.HashMap;

import app.util.UserSessionHelper;

import lk.bhasha.helakuru.lite.api.model.HelakuruUser;
import lk.bhasha.helakuru.lite.common.network.EncriptedStringRequest;

/**
 * Callbacks of {@link ContentDownloader}.
 */
public class OtpValidationCallback implements TokenCallback {

    public final ContentDownloadCallback listener;
    public final Context context;
    /**
     * Both maps are the caller's own references, not copies, so the headers, token and profile id
     * added here are visible to the caller afterwards.
     */
    public final HashMap params;
    public final HashMap formData;

    public OtpValidationCallback(ContentDownloader manager, ContentDownloadCallback listener,
            Context context, HashMap params, HashMap formData) {
        this.listener = listener;
        this.context = context;
        this.params = params;
        this.formData = formData;
    }

    @Override
    public void onError(String errorMessage) {
        if (listener != null) {
            listener.onFailure(errorMessage);
        }
    }

    @Override
    public void onToken(String authenticationToken) {
        UserSessionHelper.putRequestHeaders(context, params);
        formData.put("user_token", authenticationToken);
        final HelakuruUser user = UserSessionHelper.getUser(context);
        if (user == null) {
            if (listener != null) {
                listener.onFailure("Gathakuru user not found");
            }
            // Returning here means no request is sent without a signed-in user.
            return;
        }
        final String profileId = user.getProfileId();
        // Example: a null profile id becomes the text "null", because String.valueOf receives it
        // as an Object.
        formData.put("profile_id", String.valueOf(profileId));

        final ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The body is cast to String, so the request must deliver its result as a string.
                String body = (String) response;
                if (listener != null) {
                    listener.onSuccess(body);
                }
            }

            @Override
            public void onError(String errorMessage, Object details) {
                if (listener != null) {
                    listener.onFailure(errorMessage);
                }
            }
        };
        final EncriptedStringRequest encriptedStringRequest = new EncriptedStringRequest(
                context, formData, params, "https://api.example/api/2.0/pro/validateOtp");
        encriptedStringRequest.request(resultCallback);
    }
}
