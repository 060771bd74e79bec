/*
 * Checks WizardActivity's steps under Robolectric. The keyboard steps follow the enabled and
 * default input method settings, step 3 holds the package choice, and step 6 opens login.
 * keyboard() changes those settings, and start() builds a wizard and runs the main looper for 600
 * ms so delayed UI work finishes. Much of the wizard's state is static (the flags, pollTimer and
 * featuresContainer), so reset() clears it before each test and stopPolling() cancels the timer
 * after, keeping one test's poll out of the next.
 */
package lk.bhasha.helakuru.lite.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import app.prefs.PreferenceUtils;
import app.wizard.listeners.FeaturesFragment;
import lk.bhasha.helakuru.lite.auth.LoginActivity;
import lk.bhasha.helakuru.lite.dashboard.HelakuruLiteDashboard;
import lk.bhasha.helakuru.lite.setting.SettingsActivity;
import sd.kawwadev.gathakuru.R;
import testsupport.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class WizardTest {
    static final String PKG = "sd.kawwadev.gathakuru", IME = "lk.bhasha.helakuru.lite.keyboard.KeyboardService";
    final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Static flags would carry one test's keyboard and PRO state into the next. The default
        // locale is pinned so English strings such as Enable and Welcome match.
        WizardActivity.keyboardEnabled = WizardActivity.keyboardSelected = WizardActivity.proFlowPending = false;
        WizardActivity.promptPackageChange = false;
        FeaturesFragment.listener = null;
        SettingsActivity.languageChanged = false;
        Locale.setDefault(Locale.ENGLISH);
    }

    @After
    public void stopPolling() {
        if (WizardActivity.pollTimer != null) WizardActivity.pollTimer.cancel();
    }

    /** Sets this app's keyboard enabled and selected as the input method, or not. */
    void keyboard(boolean enabled, boolean selected) {
        shadowOf(ctx.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(enabled
                ? Collections.singletonList(new InputMethodInfo(PKG, IME, "kb", null)) : Collections.emptyList());
        // Passing null clears the default input method, so the wizard sees this keyboard as not
        // selected.
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, selected ? PKG + "/" + IME : null);
    }

    ActivityController<WizardActivity> controller;

    WizardActivity start(String language) {
        Intent intent = new Intent(ctx, WizardActivity.class);
        if (language != null) intent.putExtra("language", language);
        controller = Robolectric.buildActivity(WizardActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        // Advances the main looper's clock by 600 ms, running posted tasks and any delayed ones
        // that fall due within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void keyboardSetupSteps() throws InterruptedException {
        keyboard(false, false);
        WizardActivity w = start("en");
        // With the keyboard neither enabled nor selected, the wizard starts at step 1, and its
        // button opens the system input method settings for a result.
        assertEquals(1, w.step);
        assertEquals("Enable", w.nextButton.getText().toString());
        w.nextButton.performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(w).getNextStartedActivityForResult().intent.getAction());

        keyboard(true, false);
        // Pausing and resuming makes the wizard read the settings again. Enabled but not selected
        // gives step 2 and starts the poll timer.
        controller.pause().resume();
        assertEquals(2, w.step);
        assertEquals("Switch", w.nextButton.getText().toString());
        assertEquals(View.GONE, w.stepContainer1.getVisibility());
        assertEquals(View.VISIBLE, w.stepContainer2.getVisibility());
        assertEquals(ctx.getColor(R.color.helakuru_orange), w.switchTitle.getCurrentTextColor());
        assertNotNull(WizardActivity.pollTimer);
        w.nextButton.performClick(); // the Switch button polls again: the first poll must stop

        keyboard(true, true);
        // The move to step 3 comes from the poll noticing the selection, not from a lifecycle
        // call, so the test waits for it.
        BackendRule.await(() -> w.step == 3);
        assertEquals(View.GONE, w.stepContainer2.getVisibility());
        assertEquals(View.VISIBLE, w.stepContainer3.getVisibility());
        assertEquals(ctx.getColor(R.color.helakuru_green), w.customizeTitle.getCurrentTextColor());
        // cancel() returning false shows the poll task has nothing left to run once step 3 is
        // reached.
        assertFalse(w.pollTask.cancel());

        w.nextButton.performClick(); // PRO: step 6, and no old poll sets it back to 3
        // Runs for 2.5 s of real time, idling the looper every 50 ms, so anything a leftover poll
        // posts in that time runs before step is checked.
        for (long end = System.currentTimeMillis() + 2500; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, w.step);

        keyboard(true, false);
        controller.pause().resume(); // polls again, until the wizard is destroyed
        // Destroying the wizard must end the renewed poll, so its task again reports nothing left
        // to cancel.
        controller.pause().stop().destroy();
        assertFalse(w.pollTask.cancel());
    }

    @Test
    public void stepThreeFollowsThePackage() {
        keyboard(true, true);
        WizardActivity w = start("en");
        assertEquals(3, w.step);
        // Choosing BASIC at step 3 sets proFlowPending and goes to the dashboard. Choosing PRO
        // leaves the flag false, moves to step 6 and opens login with the default day recurrence.
        w.basicRadio.performClick();
        w.nextButton.performClick();
        assertTrue(WizardActivity.proFlowPending);
        Intent next = shadowOf(w).getNextStartedActivity();
        assertEquals(HelakuruLiteDashboard.class.getName(), next.getComponent().getClassName());

        // The flag is static, so it is cleared before the second wizard is built.
        WizardActivity.proFlowPending = false;
        w = start("en");
        w.proRadio.performClick();
        w.nextButton.performClick();
        assertFalse(WizardActivity.proFlowPending);
        assertEquals(6, w.step);
        Intent login = shadowOf(w).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("day", login.getStringExtra("selected_payment_recurrence"));
    }

    @Test
    public void deepLinkRunsStepSix() {
        controller = Robolectric.buildActivity(WizardActivity.class,
                new Intent(ctx, WizardActivity.class).putExtra("isFromDeepLink", true)).setup();
        // The deep-link extra makes setup alone open login, and the fromDeepLink field is false
        // afterwards.
        Intent login = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(controller.get().fromDeepLink);
    }

    @Test
    public void languageSpinnerKeepsTheStep() {
        keyboard(true, true);
        WizardActivity w = start("en");
        // Spinner position 0 is si. Selecting it stores si, sets the settings-change flag and
        // redraws the texts, while step 3 and its container stay.
        w.languageSpinner.setSelection(0);
        idle();
        assertEquals("si", PreferenceUtils.getLanguage(ctx));
        assertTrue(SettingsActivity.languageChanged);
        assertTrue(text(w.messageView3).startsWith("BASIC \u0db1"));
        assertEquals(3, w.step);
        assertEquals(View.VISIBLE, w.stepContainer3.getVisibility());
        ViewGroup rows = w.featuresPager.getChildAt(0).findViewById(R.id.container_package_feature_view);
        // The first feature row's second child, its title cell, must show the first si basic
        // title.
        assertEquals(new FeaturesFragment().basicTitlesSi[0], text(((ViewGroup) rows.getChildAt(0)).getChildAt(1)));
    }

    @Test
    public void languageRules() {
        PreferenceUtils.putString(ctx, "selected_language", "en");
        // The language extra wins over the stored en: si is stored, position 0 is selected and the
        // title is shown in si.
        WizardActivity w = start("si");
        assertEquals("si", PreferenceUtils.getLanguage(ctx));
        assertEquals(0, w.languageSpinner.getSelectedItemPosition());
        assertEquals("\u0dc3\u0dcf\u0daf\u0dbb\u0dba\u0dd9\u0db1\u0dca \u0db4\u0dd2\u0dc5\u0dd2\u0d9c\u0db1\u0dd2\u0db8\u0dd4", text(w.titleView));
        // An empty stored language and en both map to position 1.
        for (String stored : new String[]{"", "en"}) {
            PreferenceUtils.putString(ctx, "selected_language", stored);
            w.setupLanguageSpinner(w, w.languageSpinner);
            assertEquals(1, w.languageSpinner.getSelectedItemPosition());
        }
        // With no stored language and no extra, the wizard falls back to the English title
        // Welcome.
        PreferenceUtils.prefs(ctx).edit().remove("selected_language").apply();
        w = start(null);
        assertEquals("Welcome", text(w.titleView));
    }

    @Test
    public void packageChoiceAndFeaturesPager() {
        keyboard(true, true);
        WizardActivity w = start("en");
        // PRO is the default choice, and basicSelected follows the radios in both directions.
        assertTrue(w.proRadio.isChecked());
        w.basicRadio.performClick();
        assertTrue(w.basicSelected);
        w.proRadio.performClick();
        assertFalse(w.basicSelected);

        w.compareFeaturesView.performClick();
        idle();
        assertEquals(View.VISIBLE, WizardActivity.featuresContainer.getVisibility());
        TabLayout tabs = WizardActivity.featuresContainer.findViewById(R.id.tab_layout_feature_wizard);
        assertEquals("BASIC", text(tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_title_component_package_tab_view)));
        assertEquals("Rs.1.99+tax/day", text(tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_sub_title_component_package_tab_view)));
        assertEquals(2, w.featuresPager.getChildCount());
        tabs.getTabAt(1).view.performClick();
        View proPage = w.featuresPager.getChildAt(1);
        assertEquals(View.VISIBLE, proPage.getVisibility());
        assertEquals("Select PRO", text(proPage.findViewById(R.id.btn_package_feature_view)));

        // Back only hides the panel. The basic page's select button hides it and also opens the
        // dashboard.
        WizardActivity.featuresContainer.findViewById(R.id.view_back_feature_wizard).performClick();
        assertEquals(View.GONE, WizardActivity.featuresContainer.getVisibility());
        w.compareFeaturesView.performClick();
        w.featuresPager.getChildAt(0).findViewById(R.id.btn_package_feature_view).performClick();
        assertEquals(View.GONE, WizardActivity.featuresContainer.getVisibility());
        assertEquals(HelakuruLiteDashboard.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paymentPanelAndSkip() {
        keyboard(true, true);
        WizardActivity w = start("en");
        assertEquals("PRO - Rs.1.99+tax per day", w.proRadio.getText().toString());
        View arrow = w.findViewById(R.id.iv_collapse_btn_wizard_card_3);
        arrow.performClick();
        idle();
        // The arrow toggles the payment panel. The first click gives the panel a positive height
        // and turns the arrow 180 degrees; the second collapses it to height 0. idle() lets each
        // change finish.
        assertTrue(w.paymentContainer.getLayoutParams().height > 0);
        assertEquals(180f, arrow.getRotation(), 0.1f);
        arrow.performClick();
        idle();
        assertEquals(0, w.paymentContainer.getLayoutParams().height);

        w.skipButton.performClick();
        Intent next = shadowOf(w).getNextStartedActivity();
        assertEquals(HelakuruLiteDashboard.class.getName(), next.getComponent().getClassName());
        // Skipping reaches the dashboard without the from_wizard extra.
        assertFalse(next.hasExtra("from_wizard"));
    }

    @Test
    public void updatePriceLabelBranches() {
        WizardActivity w = start("en");
        // A two-row adapter makes spinner selections 0 and 1 valid for the cases below.
        w.recurrenceSpinner.setAdapter(new ArrayAdapter<>(w, R.layout.custom_payment_spinner_row, new String[]{"a", "b"}));
        // Each case is {first argument, spinner position, expected price, expected period}. For
        // example, {1, 0} selects position 0 and calls updatePriceLabel(w, 1), which gives PRO -
        // Rs.60 per monthly.
        String[][] cases = {{"0", "1", "Rs.1.99+tax", "day"}, {"1", "0", "Rs.60", "monthly"}, {"1", "1", "Rs.499", "yearly"},
                {"2", "1", "$3.99", "yearly"}, {"2", "0", "$0.99", "monthly"}};
        for (String[] c : cases) {
            w.recurrenceSpinner.setSelection(Integer.parseInt(c[1]));
            WizardActivity.updatePriceLabel(w, Integer.parseInt(c[0]));
            assertEquals("PRO - " + c[2] + " per " + c[3], w.proRadio.getText().toString());
        }
    }
}
