package lk.bhasha.helakuru.lite.theme.subscription;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

/**
 * Second step of a deactivation: with the install id, asks for the user's token.
 */
public class DeactivateStep implements OnCompleteListener {
    public final DeactivateTask downloadTask;
    public final HashMap formData;

    public DeactivateStep(DeactivateTask downloadTask, HashMap formData) {
        this.downloadTask = downloadTask;
        this.formData = formData;
    }

    @Override
    public void onComplete(Task task) {
        downloadTask.manager.getToken(new DeactivateTokenCallback(this, (String) task.getResult()));
    }
}
