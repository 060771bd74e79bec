/*
 * Static helpers with no shared state. They check connectivity and whether this app's keyboard is
 * enabled or set as the default. They also save and load lists with Java serialization in the
 * app's files dir, read the screen width and show alert dialogs. readObject and saveList pair up
 * by file name. saveList always writes an ArrayList, so a caller can cast readObject's result back
 * to a list.
 */
package app.keyboard.core.shared.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared helpers: network and keyboard state, stored objects and plain dialogs.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether this app's input method is in the enabled list. */
    public static boolean isKeyboardEnabled(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Matches on package name only, so any input method declared in this app's package counts
        // as enabled.
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** Whether this app's input method is the default one. */
    public static boolean isKeyboardSelected(Context context) {
        String current = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The setting has the form "package/service". The added slash stops a longer package that
        // merely begins with ours from matching: "app.x/" does not match "app.xy/Svc".
        return current != null && current.startsWith(context.getPackageName() + "/");
    }

    /** The object serialized in the files dir under the name, or an empty list when none. */
    public static Object readObject(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    public static void saveList(Context context, String name, List<?> list) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), name)))) {
            // Copies into an ArrayList, which is Serializable, whatever List type is passed in. A
            // failure is only logged.
            out.writeObject(new ArrayList<>(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the metrics of the default display, so the width is in pixels, not dp.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static void showAlert(Context context, String message, String button) {
        // A null listener makes the button just close the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(button, null).show();
    }

    public static void showAlertDialog(Context context, String message, String positive, String negative,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // Not cancelable, so the dialog closes only through one of its two buttons, not with back
        // or an outside tap.
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener).show();
    }
}
