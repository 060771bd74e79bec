package lk.bhasha.helakuru.lite.theme.subscription;

import android.content.Context;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;

import app.core.main.base.auth.TokenCallback;

/**
 * The PRO requests made with the signed-in user's token: deactivation ({@link DeactivateTask})
 * and OTP validation. The shared instance is the one every caller uses.
 */
public class ContentDownloader {
    public static ContentDownloader instance = new ContentDownloader();

    /** The answer of a PRO request. */
    public interface ContentDownloadCallback {
        void onFailure(String message);

        void onSuccess(Object result);
    }

    /** Gets a fresh ID token of the signed-in user and hands it on, on the main thread. */
    public void getToken(TokenCallback callback) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            TaskExecutors.MAIN_THREAD.execute(() -> callback.onError("User not signed in"));
            return;
        }
        user.getIdToken(true)
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, result -> callback.onToken(result.getToken()))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> callback.onError(e.getMessage()));
    }

    /** Posts the OTP the number received; the answer goes to the listener. */
    public void validateOtp(Context context, String msisdn, String otp, ContentDownloadCallback listener) {
        HashMap<String, String> formData = new HashMap<>();
        formData.put("msisdn", msisdn);
        formData.put("otp", otp);
        getToken(new OtpValidationCallback(this, listener, context, new HashMap(), formData));
    }
}
