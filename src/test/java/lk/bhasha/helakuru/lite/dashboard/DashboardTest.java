/*
 * Drives the dashboard, and the screens it opens, under Robolectric, with the rule's server behind
 * the sync and status requests. Before each test the preferences are cleared and no input method
 * is enabled. Tests then turn on the keyboard, store package_status or selected_language, or sign
 * in before open builds the dashboard, and they call refresh after changing preferences. Started
 * activities are read from the shadow and, where a test goes further, built from the recorded
 * intent so their own buttons can be pressed.
 */
package lk.bhasha.helakuru.lite.dashboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.prefs.PreferenceUtils;
import backend.BackendServer;
import lk.bhasha.helakuru.lite.auth.LoginActivity;
import lk.bhasha.helakuru.lite.common.network.AppRequestQueue;
import lk.bhasha.helakuru.lite.help.AboutActivity;
import lk.bhasha.helakuru.lite.help.HelpActivity;
import lk.bhasha.helakuru.lite.setting.SettingsActivity;
import lk.bhasha.helakuru.lite.theme.ThemesActivity;
import lk.bhasha.helakuru.lite.wizard.WizardActivity;
import sd.kawwadev.gathakuru.R;
import testsupport.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceUtils.prefs(ctx);
    private HelakuruLiteDashboard d;

    @Before
    public void reset() {
        // commit writes synchronously, so nothing stored by an earlier test reaches the next
        // dashboard.
        prefs.edit().clear().commit();
        keyboard(false);
    }

    /**
     * An enabled list with one entry for this package makes the keyboard count as active; an empty
     * list makes it inactive.
     */
    private void keyboard(boolean on) {
        shadowOf(ctx.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                on ? List.of(new InputMethodInfo(ctx.getPackageName(), "K", "K", null)) : List.of());
    }

    private void open() {
        d = build(HelakuruLiteDashboard.class, null);
    }

    private void synced(String key) {
        // The sync runs in the background, so the test waits until its key is stored and then
        // calls refresh so the stored values are shown.
        BackendRule.await(() -> prefs.contains(key));
        d.refresh();
    }

    private View menu(int i) {
        return ((ViewGroup) d.findViewById(R.id.layout_menu)).getChildAt(i);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.txt_title)).getText().toString();
    }

    /**
     * Returns null when no drawer row has the title, which tests use to check that a row is
     * absent.
     */
    private View nav(String title) {
        ViewGroup nav = d.findViewById(R.id.layout_nav);
        for (int i = 0; i < nav.getChildCount(); i++) {
            if (text(nav.getChildAt(i)).equals(title)) return nav.getChildAt(i);
        }
        return null;
    }

    private static <T extends Activity> T build(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Consumes the next started intent, so calling it repeatedly checks each click's screen in
     * order.
     */
    private void opened(Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Idles the main looper so posted layout work runs. The indicator must then have moved right,
     * with its centre within half a pixel of the container's centre.
     */
    private static void centred(View container, View indicator) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(indicator.getTranslationX() > 0);
        assertEquals(container.getX() + container.getWidth() / 2f, indicator.getX() + indicator.getWidth() / 2f, 0.5f);
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        open();
        // With no keyboard enabled, row 1 shows the not-active title, and its action button opens
        // the wizard, the first screen expected below.
        assertEquals(ctx.getString(R.string.lbl_keyboard_not_not_active), text(menu(1)));
        menu(1).findViewById(R.id.btn_action).performClick();
        Class<?>[] screens = {WizardActivity.class, ThemesActivity.class, SettingsActivity.class, HelpActivity.class, AboutActivity.class};
        // i = 0 checks the action button clicked above, and i = 1 to 4 click rows 2 to 5, so row k
        // opens screens[k - 1].
        for (int i = 0; i < 5; i++) {
            if (i > 0) menu(i + 1).performClick();
            opened(screens[i]);
        }
        // Row 6 starts a plain ACTION_VIEW intent rather than one of the app's screens.
        menu(6).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(d).getNextStartedActivity().getAction());
    }

    @Test
    public void menuFollowsPackageKeyboardAndLanguage() {
        keyboard(true);
        open();
        // Without a stored package status the first row has no icon; with ACTIVE it gets one after
        // refresh.
        assertNull(((ImageView) menu(0).findViewById(R.id.img_icon)).getDrawable());
        assertEquals(ctx.getString(R.string.lbl_keyboard_active), text(menu(1)));
        assertEquals(View.VISIBLE, menu(1).findViewById(R.id.btn_action).getVisibility());
        PreferenceUtils.putString(ctx, "package_status", "ACTIVE");
        PreferenceUtils.putString(ctx, "selected_language", "si");
        d.refresh();
        assertNotNull(((ImageView) menu(0).findViewById(R.id.img_icon)).getDrawable());
        assertEquals(ctx.getString(R.string.lbl_keyboard_active_pro_user_si), text(menu(1)));
        // For an active package the row's action button is hidden.
        assertEquals(View.GONE, menu(1).findViewById(R.id.btn_action).getVisibility());
    }

    @Test
    public void drawerOpensAndRunsItsActions() {
        open();
        // The drawer panel is the parent of the nav list. It starts GONE and the menu button shows
        // it.
        View panel = (View) d.findViewById(R.id.layout_nav).getParent();
        assertEquals(View.GONE, panel.getVisibility());
        d.findViewById(R.id.btn_menu).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // rows[i] opens screens[i]. With the keyboard off and nobody signed in, Setup, Upgrade to
        // Pro and Sign In are all present.
        String[] rows = {"Setup", "Upgrade to Pro", "Themes", "Producer", "Sign In"};
        Class<?>[] screens = {WizardActivity.class, UpgradeToProDialog.class, ThemesActivity.class, AboutActivity.class, LoginActivity.class};
        for (int i = 0; i < 5; i++) {
            nav(rows[i]).performClick();
            opened(screens[i]);
        }
        nav("Version").performClick();
        assertEquals("Version 1.0.4", ShadowToast.getTextOfLatestToast());
        nav("Language").performClick();
        // Item 0 of the language dialog stores si, and the menu switches to the Sinhala not-active
        // title without a refresh call.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("si", PreferenceUtils.getLanguage(ctx));
        assertEquals(ctx.getString(R.string.lbl_keyboard_not_not_active_si), text(menu(1)));
    }

    @Test
    public void drawerFollowsPackageKeyboardAndSignIn() {
        FirebaseAuth.getInstance().signIn("0771234567");
        PreferenceUtils.putString(ctx, "package_status", "ACTIVE");
        keyboard(true);
        open();
        // Signed in, with the package active and the keyboard on, the drawer offers neither
        // Upgrade to Pro nor Setup.
        assertNull(nav("Upgrade to Pro"));
        assertNull(nav("Setup"));
        // Sign Out signs the user out of Firebase and posts a logout status with login false.
        // Afterwards the drawer offers Sign In and Upgrade to Pro again.
        nav("Sign Out").performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        BackendRule.await(() -> !backend.server.requests("/api/2.0/sync/statusUpdate").isEmpty());
        Map<String, String> status = backend.server.requests("/api/2.0/sync/statusUpdate").get(0).params;
        assertEquals("logout", status.get("type"));
        assertEquals("false", status.get("login"));
        assertEquals("INACTIVE", e.c.b.c.a.M(ctx));
        assertTrue(nav("Sign In") != null && nav("Upgrade to Pro") != null);
    }

    @Test
    public void profileOpensForSignedInUserAndOffersUpgrade() {
        open();
        // Signed out, the profile button opens the login screen; signed in, it opens
        // ProfileDialogActivity for request 10001.
        d.findViewById(R.id.btn_profile).performClick();
        opened(LoginActivity.class);
        FirebaseAuth.getInstance().signIn("0771234567");
        d.findViewById(R.id.btn_profile).performClick();
        IntentForResult profile = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(10001, profile.requestCode);
        ProfileDialogActivity p = build(ProfileDialogActivity.class, profile.intent);
        assertTrue(((TextView) p.findViewById(R.id.txt_message)).getText().toString().contains("0771234567"));
        p.findViewById(R.id.btn_cancel).performClick();
        // Cancel ends the dialog with result code 1, and handing that result back to the dashboard
        // makes it open UpgradeToProDialog.
        assertEquals(1, shadowOf(p).getResultCode());
        shadowOf(d).receiveResult(profile.intent, 1, shadowOf(p).getResultIntent());
        opened(UpgradeToProDialog.class);
        // A fresh dialog built from the same intent is confirmed: it starts an activity carrying
        // prompt_pro_activation and then finishes itself.
        p = build(ProfileDialogActivity.class, profile.intent);
        p.findViewById(R.id.btn_confirm).performClick();
        assertTrue(shadowOf(p).getNextStartedActivity().hasExtra("prompt_pro_activation"));
        assertTrue(p.isFinishing());
    }

    @Test
    public void upgradeDialogOpensWizardOrAnswersItsCaller() {
        keyboard(true);
        open();
        // With the keyboard on, row 1's action button opens UpgradeToProDialog, and confirming it
        // sends the user to the wizard to upgrade from BASIC.
        menu(1).findViewById(R.id.btn_action).performClick();
        UpgradeToProDialog u = build(UpgradeToProDialog.class, shadowOf(d).getNextStartedActivity());
        u.findViewById(R.id.btn_confirm).performClick();
        Intent wizard = shadowOf(u).getNextStartedActivity();
        assertEquals(WizardActivity.class.getName(), wizard.getComponent().getClassName());
        assertTrue(wizard.getBooleanExtra("upgrade_to_pro", false));
        assertEquals("BASIC", wizard.getStringExtra("prompt_package_change"));
        PreferenceUtils.putString(ctx, "package_status", "ACTIVE");
        // When a caller passes activation_type and the package is ACTIVE, confirm starts nothing.
        // It returns RESULT_OK, whose value is -1, with PRO and the same activation_type.
        Intent caller = new Intent(ctx, UpgradeToProDialog.class).putExtra("activation_type", 2);
        u = build(UpgradeToProDialog.class, caller);
        u.findViewById(R.id.btn_confirm).performClick();
        assertNull(shadowOf(u).getNextStartedActivity());
        Intent result = shadowOf(u).getResultIntent();
        assertEquals(-1, shadowOf(u).getResultCode());
        assertEquals("PRO", result.getStringExtra("prompt_package_change"));
        assertEquals(2, result.getIntExtra("activation_type", 0));
    }

    @Test
    public void tryOutTextCopiesAndBringsUpTheKeyboard() {
        open();
        d.tryOutText.setText("  hello ");
        // The copied text is trimmed: the two leading spaces and the one trailing space are
        // dropped before the clip is set.
        d.findViewById(R.id.btn_copy).performClick();
        assertEquals("hello", ctx.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals(ctx.getString(R.string.text_copy_messge), ShadowToast.getTextOfLatestToast());
        InputMethodManager imm = ctx.getSystemService(InputMethodManager.class);
        d.findViewById(R.id.btn_try).performClick();
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // The keyboard is hidden first, so the second check proves that tapping the text field
        // itself brings it up.
        imm.hideSoftInputFromWindow(d.tryOutText.getWindowToken(), 0);
        d.tryOutText.performClick();
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void syncStoresModulesThatOpenInTheWebView() {
        open();
        synced("modules_available");
        // A successful sync also stores the last sync time and the popup flag.
        assertTrue(prefs.getLong("settings_last_synced_time", 0) > 0 && prefs.getBoolean("popup", false));
        ListView list = d.findViewById(R.id.list_modules);
        shadowOf(list).performItemClick(0);
        // Clicking module 0 starts WebViewActivity for request 300, and building the activity from
        // that intent loads the module's URL.
        IntentForResult web = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(300, web.requestCode);
        WebViewActivity w = build(WebViewActivity.class, web.intent);
        assertEquals("https://app.example/modules/news", shadowOf(w.webView).getLastLoadedUrl());
        centred(w.container, w.indicator);
        shadowOf(w.webView).getWebChromeClient().onConsoleMessage(new ConsoleMessage("hi", "", 1, ConsoleMessage.MessageLevel.LOG));
        // Console messages are logged under the WebViewActivity tag, with a fixed prefix before
        // the message text.
        assertEquals("Gathakuru - hi", ShadowLog.getLogsForTag("WebViewActivity").get(0).msg);
        shadowOf(w.webView).pushEntryToHistory("a");
        shadowOf(w.webView).pushEntryToHistory("b");
        // With history present, the back button calls goBack; the second press finishes the
        // activity instead.
        w.findViewById(R.id.btn_back).performClick();
        assertEquals(1, shadowOf(w.webView).getGoBackInvocations());
        w.findViewById(R.id.btn_back).performClick();
        assertTrue(w.isFinishing());
    }

    @Test
    public void bulletinOpensFactsAndHides() {
        open();
        synced("bulletin");
        d.findViewById(R.id.txt_bulletin).performClick();
        Intent facts = shadowOf(d).getNextStartedActivity();
        FactWebViewActivity f = build(FactWebViewActivity.class, facts);
        f.findViewById(R.id.btn_show_facts).performClick();
        assertEquals(f.getString(R.string.facts_url), shadowOf(f.webView).getLastLoadedUrl());
        centred(f.container, f.indicator);
        // Hiding the bulletin sets its whole layout to GONE.
        d.findViewById(R.id.btn_hide_bulletin).performClick();
        assertEquals(View.GONE, d.findViewById(R.id.layout_bulletin).getVisibility());
    }

    @Test
    public void failedSyncStoresNothing() {
        backend.server.handle("/api/2.0/sync/preferences", r -> BackendServer.json(500, "down", new HashMap<>()));
        boolean[] done = {false};
        // The listener is added before open so it sees the sync request finish. It fires for any
        // request the queue finishes.
        AppRequestQueue.getInstance(ctx).getPinnedRequestQueue().addRequestFinishedListener(r -> done[0] = true);
        open();
        BackendRule.await(() -> done[0]);
        // A 500 from the preferences path leaves neither the modules nor the sync time stored, and
        // the module list stays empty.
        assertFalse(prefs.contains("modules_available") || prefs.contains("settings_last_synced_time"));
        assertEquals(0, ((ListView) d.findViewById(R.id.list_modules)).getCount());
    }
}
