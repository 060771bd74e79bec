/*
 * Robolectric tests of the settings screen. Each test clicks preference entries through the
 * ListView and checks what is written to shared preferences, which screen opens or which dialog
 * shows. click finds a preference's adapter position by identity and performs an item click on it.
 * choose then taps an item in the latest alert dialog. BackendRule provides the local server whose
 * recorded requests the sign-out test reads.
 */
package lk.bhasha.helakuru.lite.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.SwitchPreference;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.Map;

import app.prefs.PreferenceUtils;
import lk.bhasha.helakuru.lite.api.model.SyncData;
import lk.bhasha.helakuru.lite.help.AboutActivity;
import lk.bhasha.helakuru.lite.help.HelpActivity;
import lk.bhasha.helakuru.lite.theme.ThemesActivity;
import lk.bhasha.helakuru.lite.wizard.WizardActivity;
import sd.kawwadev.gathakuru.R;
import testsupport.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private SettingsActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The flag is static and would otherwise keep its value from an earlier test in the same
        // JVM.
        SettingsActivity.languageChanged = false;
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        prefs = PreferenceUtils.prefs(activity);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(String key) {
        ListView list = activity.getListView();
        // Matches the adapter item to the preference by reference. If no entry matches, nothing is
        // clicked and only the looper is idled.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == activity.findPreference(key)) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private void choose(String key, int item) {
        click(key);
        shadowOf(dialog()).clickOnItem(item);
        idle();
    }

    @Test
    public void inputMethodPhoneticOnlyForOne() {
        // Item 0 turns phonetic on and marks the input method as changed; item 1 turns it off. The
        // summary follows each choice.
        choose("input_method", 0);
        assertTrue(prefs.getBoolean("phonetic", false));
        assertTrue(prefs.getBoolean("is_input_method_change", false));
        assertEquals("Phonetic", activity.inputMethodPreference.getSummary());
        choose("input_method", 1);
        assertFalse(prefs.getBoolean("phonetic", true));
        assertEquals("Wijesekara", activity.inputMethodPreference.getSummary());
    }

    @Test
    public void languageSinhalaOnlyForOne() {
        // Item 0 stores "si", sets languageChanged and applies the locale to the activity's
        // resources. Item 1 stores "en" and also moves the JVM default locale to English.
        choose("language", 0);
        assertTrue(SettingsActivity.languageChanged);
        assertEquals("si", PreferenceUtils.getLanguage(activity));
        assertEquals("si", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Sinhala", activity.languagePreference.getSummary());
        choose("language", 1);
        assertEquals("en", PreferenceUtils.getLanguage(activity));
        assertEquals(Locale.ENGLISH.getLanguage(), Locale.getDefault().getLanguage());
        assertEquals("Kawditha", activity.languagePreference.getSummary());
    }

    private boolean checked(String key) {
        return ((SwitchPreference) activity.findPreference(key)).isChecked();
    }

    @Test
    public void togglesStoreWhatTheKeyboardReads() {
        assertTrue(checked("key_clipboard"));
        assertTrue(checked("enabled_voice_typing"));
        // Applies a sync payload whose settings block sets two toggles. The activity is then
        // rebuilt so the switches are read from the stored values.
        new Gson().fromJson("{\"settings\":{\"english_voice_typing\":true,\"key_clipboard\":false}}", SyncData.class)
                .saveInPreference(activity);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(checked("english_voice_typing"));
        assertFalse(checked("key_clipboard"));
        String[] keys = {"popup", "suggestions_enabled", "enabled_voice_typing", "english_voice_typing",
                "key_clipboard", "key_clipboard_prediction"};
        for (String key : keys) {
            // popup and suggestions_enabled count as true when unset, the rest as false. Each key
            // is clicked twice and must flip, then flip back.
            boolean before = prefs.getBoolean(key, key.equals("popup") || key.equals("suggestions_enabled"));
            click(key);
            assertEquals(key, !before, prefs.getBoolean(key, before));
            click(key);
            assertEquals(key, before, prefs.getBoolean(key, !before));
        }
        assertTrue(prefs.getBoolean("is_suggestions_change", false));
    }

    @Test
    public void additionalRowTurnsEmojiRowOff() {
        // The key is written through the string resource but read back as the literal emoji_row,
        // so the test expects the two to be equal.
        prefs.edit().putBoolean(activity.getString(R.string.emoji_row), true).commit();
        // Turning the extra row on turns the emoji row off, stores 1 and flags the change. The
        // second click stores 0.
        click("key_additional_row");
        assertFalse(prefs.getBoolean("emoji_row", true));
        assertEquals(1, prefs.getInt("additional_row", -1));
        assertTrue(prefs.getBoolean("is_additional_row_changed", false));
        click("key_additional_row");
        assertEquals(0, prefs.getInt("additional_row", -1));
    }

    @Test
    public void vibrationLevelIsTriedStoredAndReset() {
        // The dialog opens with the bar at 30. Releasing it at 70 plays a 70 ms trial vibration
        // and updates the label. The positive button stores 70 as a long; the neutral button later
        // resets it to 30.
        click("vibration_level");
        SeekBar bar = dialog().findViewById(R.id.seek_bar_vibration_level);
        assertEquals(30, bar.getProgress());
        bar.setProgress(70);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(70, shadowOf(vibrator).getMilliseconds());
        assertEquals("70 ms", ((TextView) dialog().findViewById(R.id.selected_vibration_level)).getText());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(70, prefs.getLong("vibration_level", 0));
        click("vibration_level");
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(30, prefs.getLong("vibration_level", 0));
    }

    @Test
    public void entriesOpenTheirScreens() {
        // About and help open their screens and leave settings open. Themes passes
        // show_popup_first_time false and finishes settings.
        click("about");
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click("help");
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        click("themes");
        Intent themes = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemesActivity.class.getName(), themes.getComponent().getClassName());
        assertFalse(themes.getBooleanExtra("show_popup_first_time", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void packageEntryOpensTheWizardToChangeTheCurrentPackage() {
        // With no package_status stored, the wizard is asked to change from BASIC. With ACTIVE
        // stored, it is asked to change from PRO.
        click("package");
        Intent wizard = shadowOf(activity).getNextStartedActivity();
        assertEquals(WizardActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals("BASIC", wizard.getStringExtra("prompt_package_change"));
        assertTrue(activity.isFinishing());
        prefs.edit().putString("package_status", "ACTIVE").commit();
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click("package");
        assertEquals("PRO", shadowOf(activity).getNextStartedActivity().getStringExtra("prompt_package_change"));
    }

    @Test
    public void signOutClearsTheAccountAndReopensSettings() {
        // Signs in, saves a user and marks the package active, so sign-out has account state to
        // clear.
        FirebaseAuth.getInstance().signIn("0771234567");
        e.c.b.c.a.saveUser(activity, new lk.bhasha.helakuru.lite.api.model.HelakuruUser("u1", "94771234567", "p1"));
        prefs.edit().putString("package_status", "ACTIVE").commit();
        click("sign_out");
        // The negative button only closes the dialog; the user stays signed in.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog().isShowing());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        click("sign_out");
        // Confirming signs out and posts a logout status update to the backend, which is awaited
        // because the post is asynchronous. It then clears the stored user, records SIGNED_OUT,
        // shows a toast, restarts settings and finishes this instance.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        BackendRule.await(() -> !backend.server.requests("/api/2.0/sync/statusUpdate").isEmpty());
        Map<String, String> status = backend.server.requests("/api/2.0/sync/statusUpdate").get(0).params;
        assertEquals("logout", status.get("type"));
        assertEquals("false", status.get("login"));
        assertNull(prefs.getString("helakuru_user", null));
        assertEquals("INACTIVE", e.c.b.c.a.M(activity));
        assertEquals("SIGNED_OUT", prefs.getString("account_state", null));
        assertEquals("Signed out successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signOutWhileSignedOutOnlyCloses() {
        // With nobody signed in, confirming only closes the dialog: no activity starts and
        // settings stays open.
        click("sign_out");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
