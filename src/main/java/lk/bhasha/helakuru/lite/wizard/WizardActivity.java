/*
 * Runs a keyboard setup wizard with three cards: enable the input method in system settings,
 * switch to it through the picker, then customise, where the user picks a BASIC or PRO package and
 * payment options. The integer step is the shared state: onResume sets it from whether the
 * keyboard is enabled and selected, and advanceFlow acts on it by launching settings, the picker,
 * login, a downgrade dialog or an exit. While the picker is open, a one-second Timer polls through
 * SetupHandler, and showCustomizeStep stops it. Login (101) and pro activation (102) report back
 * through onActivityResult, and the exit paths meet in finishOrOpenDashboard. Static flags and the
 * timer live at class level, so they outlive a single activity instance.
 */
package lk.bhasha.helakuru.lite.wizard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;


import com.google.firebase.auth.FirebaseUser;

import app.keyboard.core.shared.base.BaseActivity;
import app.theme.select.AppLanguage;
import app.theme.select.LanguageSelectionCallback;
import app.keyboard.core.shared.utils.AppUtils;
import app.keyboard.core.shared.utils.MessageHandler;
import app.wizard.listeners.FeaturesFragment;
import app.wizard.listeners.CenteredSpinnerAdapter;
import app.wizard.listeners.WizardActivityRunnable;
import app.wizard.listeners.LanguageSelectListener;
import app.wizard.listeners.ViewPagerNextClickListener;
import app.wizard.listeners.ExpandClickListener;
import app.wizard.listeners.WizardToggleClickListener;
import app.wizard.listeners.ConfirmDownloadClickListener;
import app.wizard.listeners.PagerSelectionListener;
import app.wizard.listeners.NextPageClickListener;
import app.wizard.listeners.TabSetupRunnable;
import app.wizard.listeners.PrimaryClickListener;
import app.wizard.listeners.EnableFlagOnCheckListener;
import app.wizard.listeners.DisableFlagOnCheckListener;
import app.wizard.listeners.DismissDialogListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import lk.bhasha.helakuru.lite.auth.LoginActivity;
import lk.bhasha.helakuru.lite.dashboard.HelakuruLiteDashboard;
import lk.bhasha.helakuru.lite.setting.SettingsActivity;
import lk.bhasha.helakuru.lite.util.CustomViewPager;

import sd.kawwadev.gathakuru.R;
import app.prefs.PreferenceUtils;

/**
 * Implements MessageHandler so handleMessage receives responses carrying a status code, and
 * LanguageSelectionCallback so a language change rewrites the wizard's text in place.
 */
public class WizardActivity extends BaseActivity implements MessageHandler, LanguageSelectionCallback {

    /**
     * Static, so their values carry over between instances in the same process; onResume sets step
     * 4 or 6 from proFlowPending, and several paths set proFlowPending to true.
     */
    public static boolean keyboardEnabled, keyboardSelected, proFlowPending;
    /**
     * Static so that startPolling and showCustomizeStep can cancel a timer whatever instance
     * started it.
     */
    public static Timer pollTimer;
    /**
     * Static and assigned in onCreate just before setupFeaturesPager reads it, so that order of
     * calls must hold.
     */
    public static ViewGroup featuresContainer;
    /**
     * Set in onCreate only when a prompt_package_change extra is present, and true only for the
     * value "PRO"; being static, it otherwise keeps its earlier value.
     */
    public static boolean promptPackageChange;
    /**
     * Items of the payment method spinner; its selected position is the carrier index that
     * updatePriceLabel and recurrenceOptions use.
     */
    public static String[] carrierOptions = {"Carrier Billing"};

    public InputMethodManager imeManager;
    public TimerTask pollTask;
    public SharedPreferences prefs;
    public boolean fromDashboard;
    public int buttonLabelRes;
    public boolean fromDeepLink;
    public TextView stepNumber1, stepNumber2, stepNumber3, titleView;
    public ViewGroup stepContainer1, stepContainer2, stepContainer3;
    public ViewGroup paymentContainer;
    public TextView enableTitle, switchTitle, customizeTitle;
    public Button nextButton, skipButton;
    public TextView compareFeaturesView;
    public ProgressBar progressBar;
    public Spinner recurrenceSpinner, paymentMethodSpinner, languageSpinner;
    public RadioButton proRadio, basicRadio;
    /**
     * Read from the firstTime preference, which defaults to true, and passed to the dashboard as
     * the from_wizard extra.
     */
    public boolean isFirstTime;
    public TextView topTitleView, messageView1, messageView2, messageView3;
    public CustomViewPager featuresPager;
    /**
     * Recurrence choices keyed by payment spinner position; onCreate fills key 0, which
     * populateViews uses for the first adapter.
     */
    public HashMap<Integer, String[]> recurrenceOptions = new HashMap<>();
    /**
     * 1 enable, 2 switch, 3 customise, 4 package decision, 6 final decision; 5 only moves back to
     * 4 in advanceFlow.
     */
    public int step = 1;
    /**
     * Set from the static when the instance is built, then set again in onCreate and at the start
     * of every advanceFlow from basicRadio.
     */
    public boolean basicSelected = promptPackageChange;
    /**
     * True when the launching intent has a prompt_pro_activation key at all, whatever its value.
     */
    public boolean promptProActivation = false;
    /**
     * Keeps openDashboardActivity from starting the dashboard twice from one instance.
     */
    public boolean dashboardOpened = false;

    public String priceText = "Rs.1.99+tax";
    public String recurrenceText = "day";

    /**
     * Chooses price and period from the carrier index and the recurrence spinner, then rewrites
     * the pro radio label. Example: carrier 1 with recurrence 1 gives "Rs.499" yearly; carrier 2
     * with recurrence 0 matches no branch and takes the else, "$0.99" monthly. The recurrence
     * position is read at call time, so callers must set the spinner first.
     */
    public static void updatePriceLabel(WizardActivity activity, int selectedCarrierPosition) {
        if (selectedCarrierPosition == 0) {
            activity.priceText = "Rs.1.99+tax";
            activity.recurrenceText = "day";
        } else if (selectedCarrierPosition == 1 && activity.recurrenceSpinner.getSelectedItemPosition() == 0) {
            activity.priceText = "Rs.60";
            activity.recurrenceText = "monthly";
        } else if (selectedCarrierPosition == 1 && activity.recurrenceSpinner.getSelectedItemPosition() == 1) {
            activity.priceText = "Rs.499";
            activity.recurrenceText = "yearly";
        } else if (selectedCarrierPosition == 2 && activity.recurrenceSpinner.getSelectedItemPosition() == 1) {
            activity.priceText = "$3.99";
            activity.recurrenceText = "yearly";
        } else {
            activity.priceText = "$0.99";
            activity.recurrenceText = "monthly";
        }

        String radioPro = String.format(activity.getString(R.string.pro_charge), activity.priceText, activity.recurrenceText);
        // The first 4 characters of the formatted label are styled bold black, and the rest
        // smaller and grey.
        activity.proRadio.setText(activity.buildStyledText(radioPro, 4));
    }

    /**
     * Splits text at highlightLength: the head becomes black and bold, and the tail grey at 70%
     * size. Example: length 20, highlightLength 4 gives characters 0 to 3 bold black and 4 to 19
     * grey and small. highlightLength must not exceed text.length(), or setSpan throws
     * IndexOutOfBoundsException.
     */
    public final SpannableStringBuilder buildStyledText(String text, int highlightLength) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, highlightLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, highlightLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.wizard_grey_text)), highlightLength, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(0.7f), highlightLength, text.length(), 0);
        return builder;
    }

    /**
     * Picks the colours and views for a card by reference equality; any container other than the
     * first two is treated as the third. isActive colours the number and title, and showInFlow
     * shows and focuses the card or hides it. A hidden card always gets a grey title, even when
     * active. Example: in onResume at step 2, card 1 gets (false, true), so its number is red, its
     * title grey, and the card hidden.
     */
    public final void setStepState(ViewGroup container, boolean showInFlow, boolean isActive) {
        // Runs on every call, so a card's title view is enabled whatever state follows.
        container.findViewById(R.id.txt_title).setEnabled(true);
        int bgColor, textColor;
        View numberView;
        TextView titleView;
        if (container == stepContainer1) {
            bgColor = R.drawable.text_circle_bg_red;
            textColor = R.color.helakuru_red;
            numberView = stepNumber1;
            titleView = enableTitle;
        } else if (container == stepContainer2) {
            bgColor = R.drawable.text_circle_bg_orange;
            textColor = R.color.helakuru_orange;
            numberView = stepNumber2;
            titleView = switchTitle;
        } else {
            bgColor = R.drawable.text_circle_bg_green;
            textColor = R.color.helakuru_green;
            numberView = stepNumber3;
            titleView = customizeTitle;
        }


        if (isActive) {
            numberView.setBackgroundResource(bgColor);
            titleView.setTextColor(ContextCompat.getColor(this, textColor));
        } else {
            numberView.setBackgroundResource(R.drawable.text_circle_bg_disabled);
            titleView.setTextColor(ContextCompat.getColor(this, R.color.light_grey_text));
        }

        if (showInFlow) {
            container.setVisibility(View.VISIBLE);
            container.requestFocus();
        } else {
            container.setVisibility(View.GONE);
            // Overrides the active colour set above, so the title of a hidden card always ends up
            // grey.
            titleView.setTextColor(ContextCompat.getColor(this, R.color.light_grey_text));
        }
    }

    /**
     * Without a network it only shows a toast and leaves step unchanged. Otherwise it starts login
     * with request code 101, whose results onActivityResult handles. It needs the payment spinner
     * to hold a selection, which the adapter set in populateViews gives.
     */
    public final void startLoginIfOnline() {
        if (AppUtils.isNetworkAvailable(this)) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.putExtra("is_phone_no_required", true);
            loginIntent.putExtra("selected_payment_method", paymentMethodSpinner.getSelectedItem().toString());
            loginIntent.putExtra("selected_payment_recurrence", recurrenceText);
            startActivityForResult(loginIntent, 101);
        } else {
            Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Wires the features pager inside the static featuresContainer: two pages, tab setup posted to
     * run after the tab layout is attached, a static page-selection listener on FeaturesFragment,
     * and a back view that moves the pager.
     */
    public final CustomViewPager setupFeaturesPager() {
        CustomViewPager pager = featuresContainer.findViewById(R.id.viewpager_feature_wizard);
        TabLayout tabLayout = featuresContainer.findViewById(R.id.tab_layout_feature_wizard);
        pager.setTabView(tabLayout);
        pager.setAdapter(new WizardPagerAdapter(getSupportFragmentManager()));
        tabLayout.post(new TabSetupRunnable(this, tabLayout));
        // Evaluated once at setup; the listener keeps this value even if the status changes later.
        boolean hasVerifiedPhone = e.c.b.c.a.M(this).equals("ACTIVE");
        FeaturesFragment.listener = new PagerSelectionListener(this, hasVerifiedPhone, pager);
        featuresContainer.findViewById(R.id.view_back_feature_wizard).setOnClickListener(new ViewPagerNextClickListener(pager));
        return pager;
    }


    /**
     * Acts on step once per call, and some cases change step and call itself again so that one
     * press can pass through several steps. It reads basicRadio first, so each decision uses the
     * radio as it is now.
     */
    public void advanceFlow() {
        basicSelected = basicRadio.isChecked();
        boolean hasVerifiedPhone;
        switch (step) {
            case 1:
                try {
                    Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // Request code 5 is not handled in onActivityResult; the outcome is picked up
                    // by onResume, which checks whether the keyboard is now enabled.
                    startActivityForResult(intent, 5);
                } catch (ActivityNotFoundException e) {
                    // When no settings screen exists, the exception is only printed and step stays
                    // 1.
                    e.printStackTrace();
                }

                break;
            case 2:
                // The picker returns at once, without a result, so polling is the way to notice
                // that the user switched keyboards.
                imeManager.showInputMethodPicker();
                startPolling();
                break;
            case 3:
                // Both branches continue straight into case 4; only the basic branch marks
                // proFlowPending.
                if (basicSelected) {
                    proFlowPending = true;
                    step = 4;
                    advanceFlow();
                } else {
                    step = 4;
                    advanceFlow();
                }
                break;
            case 4:
                // With ACTIVE and PRO chosen: log in if no Firebase user exists, otherwise set
                // step 6 without acting, so the next call finishes. With ACTIVE and BASIC chosen:
                // ask to downgrade. Without ACTIVE: go on to case 6 at once.
                hasVerifiedPhone = e.c.b.c.a.M(this).equals("ACTIVE");
                if (hasVerifiedPhone && !basicSelected) {
                    if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                        startLoginIfOnline();
                    } else {
                        step = 6;
                    }
                } else {
                    if (hasVerifiedPhone) confirmDowngrade();
                    else {
                        step = 6;
                        advanceFlow();
                    }
                }
                break;
            case 5:
                // Only moves step back to 4; nothing runs until the next call.
                step = 4;
                break;
            case 6:
                // ACTIVE with BASIC chosen, outside a deep link: ask to downgrade. ACTIVE
                // otherwise: leave. Not ACTIVE with PRO chosen: log in. Not ACTIVE with BASIC
                // chosen: leave.
                hasVerifiedPhone = e.c.b.c.a.M(this).equals("ACTIVE");
                if (hasVerifiedPhone && basicSelected && !fromDeepLink) confirmDowngrade();
                else if (hasVerifiedPhone) finishOrOpenDashboard();
                else if (!basicSelected) startLoginIfOnline();
                else finishOrOpenDashboard();

                break;
            default:
                break;
        }
    }

    /**
     * With promptProActivation and another activity below it, it returns RESULT_OK to the caller.
     * At the task root it opens the dashboard, since finishing would leave no screen; otherwise it
     * just finishes. Example: launched from the dashboard without the prompt extra, it is not the
     * root, so it only finishes.
     */
    public final void finishOrOpenDashboard() {
        if (promptProActivation && !isTaskRoot()) {
            setResult(RESULT_OK);
            finish();
        } else {
            if (isTaskRoot()) {
                openDashboardActivity(isFirstTime);
            } else {
                finish();
            }
        }
    }

    /**
     * The first call within an instance starts the dashboard with FLAG_ACTIVITY_CLEAR_TOP and
     * finishes the wizard; later calls do nothing. The from_wizard extra is added only when
     * firstTime is true.
     */
    public final void openDashboardActivity(boolean firstTime) {
        Log.wtf(WizardActivity.class.getSimpleName(), "helakuru - openDashboardActivity");
        if (!dashboardOpened) {
            Intent intent = new Intent(this, HelakuruLiteDashboard.class);
            if (firstTime) {
                intent.putExtra("from_wizard", true);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            dashboardOpened = true;
        }
    }

    /**
     * Shows an OK/Cancel dialog; OK is handed to ConfirmDownloadClickListener with this activity,
     * and Cancel to the shared DismissDialogListener.instance.
     */
    public final void confirmDowngrade() {
        AppUtils.showAlertDialog(
                this,
                "You are currently a PRO user, Do you wish to downgrade to BASIC user?",
                "OK",
                "Cancel",
                new ConfirmDownloadClickListener(this),
                DismissDialogListener.instance
        );
    }

    /**
     * Does nothing unless the keyboard is the selected input method. Otherwise it moves to step 3,
     * shows only the third card, and stops the polling that step 2 started. When the status is
     * ACTIVE, it goes on to step 4 and marks proFlowPending.
     */
    public final void showCustomizeStep() {
        if (AppUtils.isKeyboardSelected(this)) {
            keyboardSelected = true;
            step = 3;
            buttonLabelRes = R.string.btn_next;
            nextButton.setText(R.string.btn_next);
            setStepState(stepContainer1, false, true);
            setStepState(stepContainer2, false, true);
            setStepState(stepContainer3, true, true);
            // The timer is cancelled only when this instance has a task; purge removes the
            // cancelled tasks from the timer's queue.
            if (pollTask != null) {
                pollTask.cancel();
                if (pollTimer != null) {
                    pollTimer.cancel();
                    pollTimer.purge();
                }
            }

            boolean hasVerifiedPhone = e.c.b.c.a.M(this).equals("ACTIVE");
            if (hasVerifiedPhone) {
                proFlowPending = true;
                step = 4;
            }
        }
    }

    /**
     * Rewrites every label from resources, so after a language change the strings come from the
     * newly applied locale. It also rebuilds the spinner adapters and listeners. With
     * firstStepActive false, as from onLanguageSelected, step and card states stay as they were.
     */
    public void populateViews(boolean firstStepActive) {
        Intent intent = new Intent(this, WizardActivity.class);
        intent.putExtra("extra_from_dashboard", fromDashboard);
        intent.putExtra("do_recreate", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);


        // Rebuilt on each call, so the spinner reflects the stored language after a change.
        setupLanguageSpinner(this, languageSpinner);
        buttonLabelRes = R.string.btn_next;
        String activateExtraString = getResources().getString(R.string.activateKeyboard);
        Spanned formattedActivationLabel = Html.fromHtml("<b>" + activateExtraString + "</b>");
        topTitleView.setText(formattedActivationLabel, TextView.BufferType.SPANNABLE);
        messageView1.setText(getResources().getString(R.string.label_enable_instructions));
        messageView2.setText(getResources().getString(R.string.label_switch_details));
        messageView3.setText(getResources().getString(R.string.label_detail_wiard_card_3));
        titleView.setText(getResources().getString(R.string.welcome));
        Typeface currentFont;
        // The custom fonts are applied only on API 21 and later; older devices keep the default
        // typeface. The stored language defaults to si here, and only "en" gets the bold Ubuntu
        // face.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String defaultLanguage = AppLanguage.si.name();
            String language = getSharedPreferences("prefs", MODE_PRIVATE).getString("selected_language", defaultLanguage);

            if (language.equals(AppLanguage.en.name())) {
                currentFont = ResourcesCompat.getFont(this, R.font.ubuntu);
                titleView.setTypeface(currentFont, Typeface.BOLD);
            } else {
                currentFont = ResourcesCompat.getFont(this, R.font.emanee);
                titleView.setTypeface(currentFont, Typeface.NORMAL);
            }
        }
        // The plain float overload of setTextSize uses scaled pixels, so this is 25sp.
        titleView.setTextSize(25);
        String radioBasic = getString(R.string.basic_free);
        basicRadio.setText(buildStyledText(radioBasic, 5));
        // Initial pro label, used until a spinner selection calls updatePriceLabel.
        String radioPro = String.format(Locale.getDefault(), getString(R.string.pro_charge), "1.99", "day");
        proRadio.setText(buildStyledText(radioPro, 3));
        compareFeaturesView.setText(getResources().getString(R.string.compare_features));
        paymentMethodSpinner.setPadding(0, 0, 20, 0);
        recurrenceSpinner.setPadding(0, 0, 20, 0);
        paymentMethodSpinner.setAdapter(
                new ArrayAdapter(
                        this,
                        R.layout.custom_payment_spinner_row,
                        carrierOptions
                )
        );
        // Key 0 must exist in recurrenceOptions before this runs; onCreate puts it there first.
        recurrenceSpinner.setAdapter(
                new ArrayAdapter(
                        this,
                        R.layout.custom_payment_spinner_row,
                        recurrenceOptions.get(0)
                )
        );

        paymentMethodSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The price is computed before the recurrence adapter is replaced, so it
                        // uses the recurrence position from before the swap.
                        WizardActivity.updatePriceLabel(WizardActivity.this, position);
                        recurrenceSpinner.setAdapter(
                                new ArrayAdapter(
                                        WizardActivity.this,
                                        R.layout.custom_payment_spinner_row,
                                        recurrenceOptions.get(position)
                                )
                        );
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                }
        );

        recurrenceSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The price is computed again from the current carrier, so a change of
                        // either spinner updates the pro label.
                        WizardActivity.updatePriceLabel(WizardActivity.this, paymentMethodSpinner.getSelectedItemPosition());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                }
        );

        // Resets the wizard to its first card with the enable label; onResume may then move it
        // forward.
        if (firstStepActive) {
            step = 1;
            buttonLabelRes = R.string.btn_enable;
            nextButton.setText(R.string.btn_enable);
            setStepState(stepContainer1, true, true);
            setStepState(stepContainer2, false, false);
            setStepState(stepContainer3, false, false);
        }
    }

    /**
     * Fills the spinner from the languages array, then selects index 0 only when the stored
     * language is exactly "si". Any other value, including a missing one that reads as "", selects
     * index 1. Example: "en" gives 1, "si" gives 0.
     */
    public final void setupLanguageSpinner(Context context, Spinner spinner) {
        String[] languages = context.getResources().getStringArray(R.array.languages);
        spinner.setAdapter(
                new CenteredSpinnerAdapter(
                        this,
                        context,
                        R.layout.component_spinner_item,
                        languages
                )
        );
        String language = context.getSharedPreferences("prefs", MODE_PRIVATE).getString("selected_language", "");

        boolean isEnglish = false;
        if (language.equals("") || !language.equals("si")) {
            isEnglish = true;
        }
        System.out.println("======== setLanguageSelectorSpinner " + language);
        spinner.setSelection(isEnglish ? 1 : 0);
        spinner.setOnItemSelectedListener(new LanguageSelectListener(this, context));
    }

    /**
     * Polls every 1000 ms starting at once, hopping to the UI thread for each tick. Each call
     * first cancels the timer that still runs, then builds a new one, so showCustomizeStep's
     * cancel of the static reference stops all polling.
     */
    public void startPolling() {
        pollTask = new SetupHandler(this) {
            @Override
            public void run() {
                // Inside the anonymous SetupHandler, "this" is the task itself, not the
                // activity, so the runnable receives the task and reads its activity.
                runOnUiThread(new WizardActivityRunnable(this));
            }
        };

        if (pollTimer != null) pollTimer.cancel();
        pollTimer = new Timer();
        pollTimer.schedule(pollTask, 0L, 1000L);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Applies the stored language to the base context before super attaches it, so resources
        // resolve in that locale. AppLanguage.valueOf throws IllegalArgumentException if the
        // stored value is not a constant name.
        PreferenceUtils.setLanguage(newBase, AppLanguage.valueOf(PreferenceUtils.getLanguage(newBase)));
        super.attachBaseContext(newBase);
    }

    @Override
    public void onLanguageSelected(AppLanguage newLanguage) {
        // Records the change in a static flag and in preferences, applies the locale, then
        // rewrites the text without resetting the step.
        SettingsActivity.languageChanged = true;
        PreferenceUtils.putBoolean(this, "change_language", true);
        PreferenceUtils.putString(this, "selected_language", newLanguage.name());
        PreferenceUtils.setLanguage(this, newLanguage);
        populateViews(false);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 103 is handled; other messages are ignored. obj must be an Object[] holding a
        // status string at 0, an Integer code at 1 and a message String at 2, or the casts throw.
        switch (msg.what) {
            case 103:
                Object[] response = (Object[]) msg.obj;
                String responseText = (String) response[2];
                int statusCode = (int) response[1];
                progressBar.setVisibility(View.GONE);
                nextButton.setEnabled(true);
                // A 200 reply whose status is DEACTIVATED shows the fixed deactivation toast and
                // leaves the wizard; any other reply only shows its own text, and the user stays
                // on the wizard.
                if (statusCode == 200 && response[0].equals("DEACTIVATED")) {
                    Toast.makeText(this, R.string.tv_deactivated_toast, Toast.LENGTH_LONG).show();
                    finishOrOpenDashboard();
                    break;
                }
                Toast.makeText(this, responseText, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                proFlowPending = true;
                isFirstTime = true;
                finishOrOpenDashboard();
            } else if (requestCode == 102) {
                proFlowPending = true;
                isFirstTime = true;
                finishOrOpenDashboard();
            }

        } else if (resultCode == 1 && requestCode == 101) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            Intent activationIntent = new Intent(this, WizardProActivationActivity.class);
            if (user != null && user.getPhoneNumber() != null) {
                activationIntent.putExtra("verified_phone", user.getPhoneNumber());
            }

            startActivityForResult(activationIntent, 102);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.wtf(WizardActivity.class.getSimpleName(), "helakuru - Wizard onCreate");
        super.onCreate(savedInstanceState);

        // The language defaults to "" here, and a "language" extra replaces it and is saved. Only
        // "si" selects Sinhala; anything else, including "", applies English.
        String selectedLanguage = getSharedPreferences("prefs", MODE_PRIVATE).getString("selected_language", "");
        Log.d("====== pref language ", selectedLanguage);

        if (getIntent() != null && getIntent().hasExtra("language")) {
            Bundle extras = getIntent().getExtras();
            selectedLanguage = extras.getString("language");
            PreferenceUtils.putString(this, "selected_language", selectedLanguage);
            Log.d("onCreate ", selectedLanguage);
        }
        if (selectedLanguage.equals("si")) {
            PreferenceUtils.setLanguage(this, AppLanguage.si);
        } else {
            PreferenceUtils.setLanguage(this, AppLanguage.en);
        }

        setContentView(R.layout.activity_wizard);
        dashboardOpened = false;
        imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);


        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // Read before it is written false just below, so only the first launch ever sees true.
        isFirstTime = prefs.getBoolean("firstTime", true);

        recurrenceOptions.put(0, new String[]{"Daily"});
        // Save the state
        prefs.edit().putBoolean("firstTime", false).apply();

        if (getIntent().getExtras() != null) {
            // Only the presence of the key counts; its value is never read.
            promptProActivation = getIntent().getExtras().containsKey("prompt_pro_activation");
            if (getIntent().getExtras().containsKey("prompt_package_change") && getIntent().getExtras().getString("prompt_package_change") != null) {
                promptPackageChange = getIntent().getExtras().getString("prompt_package_change").equals("PRO");
            }
        }

        if (getIntent().hasExtra("extra_from_dashboard")) {
            fromDashboard = getIntent().getBooleanExtra("extra_from_dashboard", true);
        }

        if (getIntent().hasExtra("isFromDeepLink")) {
            fromDeepLink = getIntent().getExtras().getBoolean("isFromDeepLink");
        }

        titleView = findViewById(R.id.toolbar);
        stepContainer1 = findViewById(R.id.container_step1);
        stepContainer2 = findViewById(R.id.container_step2);
        stepContainer3 = findViewById(R.id.container_step3);
        topTitleView = findViewById(R.id.txt_top_title);
        languageSpinner = findViewById(R.id.spinner_wizard_card_1);
        progressBar = findViewById(R.id.prog_wizard);
        // Must be assigned before setupFeaturesPager below, which reads this static field.
        featuresContainer = findViewById(R.id.layout_features_wizard);
        nextButton = findViewById(R.id.btn_next_activity_wizard);
        nextButton.setOnClickListener(new PrimaryClickListener(this));
        buttonLabelRes = R.string.btn_next;
        skipButton = findViewById(R.id.btn_skip_activity_wizard);
        skipButton.setOnClickListener(new WizardToggleClickListener(this));

        stepNumber1 = findViewById(R.id.txt_step_number1);
        stepNumber2 = findViewById(R.id.txt_step_number2);
        stepNumber3 = findViewById(R.id.txt_step_number3);
        enableTitle = findViewById(R.id.txt_enable_title);
        switchTitle = findViewById(R.id.txt_switch_title);
        customizeTitle = findViewById(R.id.txt_customize_title);
        messageView1 = stepContainer1.findViewById(R.id.txt_message);
        messageView2 = stepContainer2.findViewById(R.id.txt_message);
        messageView3 = stepContainer3.findViewById(R.id.txt_message);

        compareFeaturesView = findViewById(R.id.txt_compare_features);
        compareFeaturesView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        compareFeaturesView.setPaintFlags(compareFeaturesView.getPaintFlags());
        featuresPager = setupFeaturesPager();
        compareFeaturesView.setOnClickListener(new NextPageClickListener(this));

        basicRadio = findViewById(R.id.rad_basic);
        basicRadio.setOnCheckedChangeListener(new EnableFlagOnCheckListener(this));
        proRadio = findViewById(R.id.rad_pro);
        proRadio.setOnCheckedChangeListener(new DisableFlagOnCheckListener(this));

        // With ACTIVE, the basic radio is preselected and pro is disabled; otherwise pro starts
        // checked.
        if (e.c.b.c.a.M(this).equals("ACTIVE")) {
            basicRadio.setChecked(true);
            proRadio.setEnabled(false);
        } else {
            proRadio.setChecked(true);
        }

        paymentContainer = findViewById(R.id.layout_payment_wizard);
        ImageView expandMoreButton = findViewById(R.id.iv_collapse_btn_wizard_card_3);
        expandMoreButton.setOnClickListener(new ExpandClickListener(this, expandMoreButton));

        paymentMethodSpinner = findViewById(R.id.spn_payment_method_wizard);
        recurrenceSpinner = findViewById(R.id.spn_payment_recurrence_wizard);


        // Overrides the radio-driven value until the next advanceFlow reads basicRadio again.
        basicSelected = promptPackageChange;
        if (fromDeepLink) {
            if (e.c.b.c.a.M(this).equals("ACTIVE")) {
                basicRadio.setChecked(true);
            } else {
                proRadio.setSelected(true);
            }
        }

        // Runs after every spinner and text view is bound, since populateViews uses them all.
        populateViews(true);
        if (fromDeepLink) {
            // A deep link skips to the final decision at once; case 6 is the only check that reads
            // fromDeepLink.
            step = 6;
            advanceFlow();
        }
        // Cleared after that first advanceFlow, so later passes through case 6 treat the launch as
        // normal.
        fromDeepLink = false;

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Restarts polling and resets the wizard to its first card. onResume follows and moves the
        // step forward to match the keyboard state.
        super.onNewIntent(intent);
        startPolling();
        populateViews(true);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The assignment inside the condition stores whether the keyboard is enabled into the
        // static keyboardEnabled. The second if below reads that same value.
        if ((keyboardEnabled = AppUtils.isKeyboardEnabled(this))) {
            step = 2;
            buttonLabelRes = R.string.btn_switch;
            nextButton.setText(R.string.btn_switch);
            setStepState(stepContainer1, false, true);
            setStepState(stepContainer2, true, true);
            setStepState(stepContainer3, false, false);
        }
        if (keyboardEnabled) {
            keyboardSelected = AppUtils.isKeyboardSelected(this);
            if (keyboardSelected) {
                showCustomizeStep();
                if (proFlowPending) {
                    boolean isActive = e.c.b.c.a.M(this).equals("ACTIVE");
                    if (FirebaseAuth.getInstance().getCurrentUser() != null && isActive) step = 6;
                    else if (isActive) step = 4;
                    else step = 6;
                }
            } else {
                // step is 2 here, so advanceFlow opens the picker and starts polling on each
                // resume while the keyboard is enabled but not selected.
                advanceFlow();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stops the keyboard polling that startPolling began.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollTask != null) {
            pollTask.cancel();
            // pollTimer is static, so destroying this instance stops the shared timer, but only
            // when this instance created a task.
            if (pollTimer != null) pollTimer.cancel();
        }
    }

    /**
     * Skip: leaves the wizard as finishing it does, with isFirstTime set to the flag.
     */
    public void toggle(boolean firstTime) {
        isFirstTime = firstTime;
        finishOrOpenDashboard();
    }

    /**
     * The polling task, holding the activity whose customise step it checks.
     */
    public abstract static class SetupHandler extends TimerTask {
        public final WizardActivity activity;

        public SetupHandler(WizardActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Two pages, each a fresh FeaturesFragment whose POSITION argument is 0 or 1.
     * FragmentPagerAdapter keeps pages it has created in the fragment manager, so getItem runs
     * only for a page that is not already there.
     */
    public static class WizardPagerAdapter extends FragmentPagerAdapter {

        public WizardPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            FeaturesFragment fragment = new FeaturesFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("POSITION", position);
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
