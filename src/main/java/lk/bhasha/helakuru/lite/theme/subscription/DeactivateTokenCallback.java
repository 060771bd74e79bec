/*
 * Continues a deactivation once an authentication token is available. It adds the iid to the
 * step's form data, builds parameters from the token and the signed-in user, and sends an
 * encrypted request whose result goes to DeactivateResultCallback. Token errors and a missing user
 * are both reported through the download task's listener, but only when that listener is set.
 */
package lk.bhasha.helakuru.lite.theme.subscription;

import android.content.Context;

import app.core.main.base.auth.TokenCallback;
import lk.bhasha.helakuru.lite.theme.subscription.ContentDownloader.ContentDownloadCallback;

import java.util.HashMap;
import java.util.Objects;

import app.util.UserSessionHelper;

import lk.bhasha.helakuru.lite.api.model.HelakuruUser;
import lk.bhasha.helakuru.lite.common.network.EncriptedStringRequest;

public class DeactivateTokenCallback implements TokenCallback {

    public final DeactivateStep step;
    public final String iid;

    public DeactivateTokenCallback(DeactivateStep step, String iid) {
        this.step = step;
        this.iid = iid;
    }

    @Override
    public void onError(String errorMessage) {
        // The listener is optional, and with none set a token error is dropped silently.
        if (step.downloadTask.listener != null) {
            step.downloadTask.listener.onFailure(errorMessage);
        }
    }

    @Override
    public void onToken(String authenticationToken) {
        step.formData.put("iid", iid);

        final HashMap<String, String> params = new HashMap<>();
        params.put("user_token", authenticationToken);

        final DeactivateStep currentStep = step;
        final DeactivateTask task = currentStep.downloadTask;
        final ContentDownloader manager = task.manager;
        final Context context = task.context;
        final HashMap formData = currentStep.formData;
        final ContentDownloadCallback listener = task.listener;
        // This throws NullPointerException when the task has no manager, before any user lookup or
        // request is made.
        Objects.requireNonNull(manager);
        final HelakuruUser user = UserSessionHelper.getUser(context);
        if (user == null) {
            if (listener != null) {
                listener.onFailure("Gathakuru user not found!");
            }
        } else {
            // Session headers go into the same formData map that already holds the iid.
            UserSessionHelper.putRequestHeaders(context, formData);
            params.put("msisdn", user.getPhone());
            params.put("method", "1");
            params.put("profile_id", String.valueOf(user.getProfileId()));
            // The subscriber id is stored encrypted. An empty stored value sends the literal
            // DEACTIVATED, and any other value is decrypted before it is sent.
            final String encryptedSubscriberId = context.getSharedPreferences("prefs", 4)
                    .getString("is_activated_encrypted", "");
            params.put("subscriber_id", encryptedSubscriberId.equals("") ? "DEACTIVATED"
                    : UserSessionHelper.decrypt(context, encryptedSubscriberId));
            new EncriptedStringRequest(context, params, formData, "https://api.example/api/2.0/pro/deactivate")
                    .request(new DeactivateResultCallback(manager, context, listener));
        }
    }

}
