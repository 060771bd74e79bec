package lk.bhasha.helakuru.lite.theme.subscription;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

/**
 * Deactivates the PRO package: gets the install id, then the user's token
 * ({@link DeactivateStep}), then posts the deactivation ({@link DeactivateTokenCallback}).
 */
public class DeactivateTask implements Runnable {
    public final ContentDownloader manager;
    public final ContentDownloader.ContentDownloadCallback listener;
    public final Context context;

    public DeactivateTask(ContentDownloader manager, ContentDownloader.ContentDownloadCallback listener, Context context) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new DeactivateStep(this, new HashMap()));
    }
}
