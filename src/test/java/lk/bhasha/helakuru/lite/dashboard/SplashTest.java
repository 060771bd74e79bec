/*
 * Robolectric test of where the splash screen sends the user. On a first run, tapping Sinhala
 * starts the wizard after a delay and passes the chosen language, and building the wizard clears
 * the firstTime preference. A splash built after that goes to the dashboard after the same delay.
 * Each afterDelay call moves the fake main-looper clock further forward, so the delays in the test
 * add up.
 */
package lk.bhasha.helakuru.lite.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.prefs.PreferenceUtils;
import lk.bhasha.helakuru.lite.wizard.WizardActivity;
import sd.kawwadev.gathakuru.R;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Advances the paused main looper by millis, running every task due in that window, then pops
     * the next activity the splash started, or null if none.
     */
    static Intent afterDelay(SplashActivity splash, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunPicksLanguageThenOpensWizardAndLaterRunsTheDashboard() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_sinhala_splash).performClick();
        // Nothing has started at 1900 ms, and 100 ms more makes 2000 ms in total. The wizard
        // launch is therefore due somewhere after 1900 ms and by 2000 ms.
        assertNull(afterDelay(splash, 1900));
        Intent intent = afterDelay(splash, 100);
        assertEquals(WizardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("si", intent.getStringExtra("language"));

        // The wizard is built from the splash's own intent, so the language extra reaches it.
        WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class, intent).setup().get();
        assertEquals(wizard.getString(R.string.welcome), ((TextView) wizard.findViewById(R.id.toolbar)).getText().toString());
        assertEquals("\u0dc3", wizard.getString(R.string.welcome).substring(0, 1));
        // The second splash relies on this false value to choose the dashboard instead of the
        // wizard.
        assertFalse(PreferenceUtils.prefs(wizard).getBoolean("firstTime", true));

        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        intent = afterDelay(splash, 2000);
        assertEquals(HelakuruLiteDashboard.class.getName(), intent.getComponent().getClassName());
    }
}
