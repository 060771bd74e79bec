/*
 * Last link of the status-update chain. Once the forced ID-token refresh finishes, it reads the
 * results of all three tasks and builds a device map and a status map. It sends both through an
 * EncriptedStringRequest whose response goes to a StatusResponseListener wrapping the caller's
 * callback.
 */
package app.theme.select;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

import java.util.HashMap;

import app.network.ResultCallback;
import app.util.UserSessionHelper;
import lk.bhasha.helakuru.lite.api.model.HelakuruUser;
import lk.bhasha.helakuru.lite.common.network.EncriptedStringRequest;

public final class StatusUpdateListener implements OnCompleteListener {
    public final Context context;
    /**
     * Set by AuthTokenListener to the messaging token task; its result is sent as iidt.
     */
    public final Task iidTypeTask;
    /**
     * Set to the task that MessagingTokenListener was attached to; its result is sent as iid.
     */
    public final Task iidTask;
    public final String type;
    public final boolean loggedIn;
    public final ResultCallback listener;

    public StatusUpdateListener(Context context, Task iidTypeTask, Task iidTask,
            String type, boolean loggedIn, ResultCallback listener) {
        this.context = context;
        this.iidTypeTask = iidTypeTask;
        this.iidTask = iidTask;
        this.type = type;
        this.loggedIn = loggedIn;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        // With no stored session user, userId is null here and is later sent as an empty pid, so
        // that entry is never null.
        HelakuruUser user = UserSessionHelper.getUser(context);
        String userId = user != null ? user.getUserId() : null;
        // getResult throws if a task failed, so a failed task's result is read as null.
        String iidType = iidTypeTask.isSuccessful() ? (String) iidTypeTask.getResult() : null;
        String iid = iidTask.isSuccessful() ? (String) iidTask.getResult() : null;
        String userToken = task.isSuccessful() ? ((GetTokenResult) task.getResult()).getToken() : null;
        // With a failed ID-token task, or a null or empty IID or IID type, nothing is sent, and the
        // callback is never invoked.
        if (task.isSuccessful() && iidType != null && !iidType.equals("") && iid != null && !iid.equals("")) {
            // Every device value is a string: ver and plfm are fixed numbers sent as "104" and
            // "1".
            HashMap deviceParams = new HashMap();
            deviceParams.put("iid", iid);
            deviceParams.put("iidt", iidType);
            deviceParams.put("prs", UserSessionHelper.getPrs(context));
            deviceParams.put("ver", String.valueOf(104));
            deviceParams.put("plfm", String.valueOf(1));
            deviceParams.put("devid", Settings.Secure.getString(context.getContentResolver(), "android_id"));
            deviceParams.put("devmd", Build.MODEL);
            deviceParams.put("env", "release");
            if (userId == null) {
                userId = "";
            }
            deviceParams.put("pid", userId);
            // The login flag is sent as "true" or "false", and user_token is the freshly refreshed
            // ID token.
            HashMap statusParams = new HashMap();
            statusParams.put("type", type);
            statusParams.put("login", String.valueOf(loggedIn));
            statusParams.put("user_token", userToken);
            System.out.println("=========== updateStatus");
            // The callback passed in is reached only through StatusResponseListener; this listener
            // never calls it itself.
            new EncriptedStringRequest(context, statusParams, deviceParams, "https://sync.example/api/2.0/sync/statusUpdate").request(new StatusResponseListener(context, listener));
        }
    }
}
