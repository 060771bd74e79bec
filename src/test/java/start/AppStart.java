/*
 * Boots the app under Robolectric outside a normal test run and prints each screen's visible text.
 * It walks through the launcher, the English choice and the wizard's keyboard steps, up to the
 * features comparison. main() starts BackendServer, publishes its url as the backend.url property,
 * runs the nested Run class through JUnitCore and exits with 0 on success or 1 on failure. Run
 * keeps the controller of the last activity shown so later steps can pause and resume it, and
 * print walks the view tree depth first.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

import backend.BackendServer;
import sd.kawwadev.gathakuru.R;
import testsupport.BackendRule;

/**
 * Starts the app in Robolectric against the backend stand-in: the launcher, the language choice
 * and the wizard's steps, printing each screen. Not a test: run its main.
 */
public class AppStart {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        BackendServer server = BackendServer.start();
        System.setProperty("backend.url", server.url());
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        final Context ctx = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> controller;

        @Test
        public void run() throws Exception {
            Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            Activity splash = show(launch);
            System.out.println("> pick English");
            splash.findViewById(R.id.btn_english_splash).performClick();
            // Two seconds of looper time give the splash room to start its next screen, which is
            // then built from the splash's next started activity.
            idle(2000);
            Activity wizard = show(shadowOf(splash).getNextStartedActivity());

            wizard.findViewById(R.id.btn_next_activity_wizard).performClick();
            System.out.println("> main button opens " + shadowOf(wizard).getNextStartedActivityForResult().intent.getAction());
            // The string has the form package/class. split("/")[1] takes the class part for the
            // InputMethodInfo, and the whole string later becomes the default input method.
            String ime = ctx.getPackageName() + "/lk.bhasha.helakuru.lite.keyboard.KeyboardService";
            shadowOf(ctx.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Collections.singletonList(
                    new InputMethodInfo(ctx.getPackageName(), ime.split("/")[1], "keyboard", null)));
            System.out.println("> keyboard enabled, back in the wizard");
            // controller now holds the wizard built by show(), so pausing and resuming it makes
            // the wizard re-check the enabled keyboard.
            controller.pause().resume();
            idle(0);
            print(wizard);
            System.out.println("> keyboard selected as the input method");
            Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime);
            // Selecting the keyboard needs no lifecycle call; the run waits until step 3's
            // container becomes visible.
            BackendRule.await(() -> wizard.findViewById(R.id.container_step3).getVisibility() == View.VISIBLE);
            print(wizard);
            System.out.println("> compare features");
            wizard.findViewById(R.id.txt_compare_features).performClick();
            idle(0);
            print(wizard);
        }

        Activity show(Intent intent) throws Exception {
            // The target class is loaded by name from the intent's component, so the intent must
            // be explicit and name an Activity subclass, or this line throws.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            idle(0);
            print(activity);
            return activity;
        }

        static void idle(long millis) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }

        static void print(Activity activity) {
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
        }

        static void print(View view) {
            // A hidden or zero-height view is skipped along with all its children, so only
            // visible, laid-out content is printed.
            if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0) return;
            // Buttons and other TextView subclasses print too, each labelled with its simple class
            // name.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
