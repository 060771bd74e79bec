package e.c.b.c;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.prefs.PreferenceUtils;
import app.util.UserSessionHelper;
import lk.bhasha.helakuru.lite.api.model.HelakuruUser;

/**
 * The app's own helpers of the package status, the user and background tasks.
 */
public final class a {

    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private a() {
    }

    /** The stored package status: ACTIVE only once the backend has confirmed a subscription. */
    public static String M(Context context) {
        return PreferenceUtils.getString(context, "package_status", "INACTIVE");
    }

    /** A local number such as 0712345678 as an MSISDN, 94712345678. */
    public static String toMsisdn(String phone) {
        String number = phone.replace(" ", "");
        if (number.startsWith("+")) {
            number = number.substring(1);
        }
        if (number.startsWith("0")) {
            number = "94" + number.substring(1);
        }
        return number;
    }

    /** Keeps the soft keyboard shut until the user taps a field. */
    public static void keepKeyboardHidden(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /** Runs the task off the main thread. */
    public static void runInBackground(Runnable task) {
        EXECUTOR.execute(task);
    }

    /** Stores the user, encrypted, or clears it when the user is null. */
    public static void saveUser(Context context, HelakuruUser user) {
        if (user == null) {
            PreferenceUtils.prefs(context).edit().remove(UserSessionHelper.USER_KEY).apply();
        } else {
            PreferenceUtils.putString(context, UserSessionHelper.USER_KEY,
                    UserSessionHelper.encrypt(context, new Gson().toJson(user)));
        }
    }

    /** Clears the subscription state kept for the signed-out user. */
    public static void T0(Context context) {
        PreferenceUtils.prefs(context).edit().remove("package_status").remove("msisdn")
                .remove("is_activated_encrypted").apply();
    }
}
