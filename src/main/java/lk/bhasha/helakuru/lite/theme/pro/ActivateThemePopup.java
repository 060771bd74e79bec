/*
 * Runs a dialog-styled activity where the user picks one of three price tiers with a seek bar,
 * enters a phone number and activates a subscription. Clicks on the activate and Next buttons move
 * the Stage field from INITIAL through PROMPT_PHONE_NO and PROMPT_OTP to COMPLETED, and every
 * stage reuses the same input field, info text and Next button. Network work goes to tasks that
 * report back through onTaskResult, keyed by message code: 100 for the number check, 101 for the
 * PIN check, and 102 and 104 for further activation results. The SMS receiver registered for
 * SMS_RETRIEVED holds this activity as its listener, so an arriving code is verified without a
 * tap. The activity result stays RESULT_CANCELED unless an ACTIVE or activated result sets
 * RESULT_OK.
 */
package lk.bhasha.helakuru.lite.theme.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.gson.Gson;

import app.keyboard.core.shared.utils.AppUtils;
import lk.bhasha.helakuru.lite.util.TaskCallback;
import app.wizard.listeners.SmsListenerFailureCallback;
import app.wizard.listeners.SmsListenerSuccessCallback;
import lk.bhasha.helakuru.lite.theme.subscription.NonEmptyStringListener;
import lk.bhasha.helakuru.lite.theme.subscription.OtpPromptRunnable;
import lk.bhasha.helakuru.lite.theme.subscription.PhoneVerifier;
import lk.bhasha.helakuru.lite.theme.subscription.PhoneVerifyTask;
import lk.bhasha.helakuru.lite.theme.subscription.PollRunnable;
import lk.bhasha.helakuru.lite.theme.subscription.DismissClickListener;
import lk.bhasha.helakuru.lite.theme.subscription.SmsRetrieverReceiver;
import lk.bhasha.helakuru.lite.theme.subscription.ErrorRelayListener;
import lk.bhasha.helakuru.lite.theme.subscription.VerifyCallbacks;
import app.theme.select.AppLanguage;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import lk.bhasha.helakuru.lite.api.model.HelakuruUser;
import lk.bhasha.helakuru.lite.common.network.AppRequestQueue;
import lk.bhasha.helakuru.lite.common.network.RequestHeaders;
import lk.bhasha.helakuru.lite.common.network.VolleyPostRequest;

import sd.kawwadev.gathakuru.R;
import app.util.UserSessionHelper;
import androidx.core.content.ContextCompat;
import com.android.volley.DefaultRetryPolicy;
import app.prefs.PreferenceUtils;

public class ActivateThemePopup extends Activity implements RadioGroup.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener, View.OnClickListener,
        TaskCallback, SmsRetrieverReceiver.OtpListener {

    /**
     * Tiers used when neither mobilePayRadio nor payHereRadio is checked. The three arrays are
     * parallel and indexed by seek-bar position 0 to 2, so the bar must never report a progress
     * above 2.
     */
    public static final String[] YEARLY_AMOUNTS = new String[]{"399", "699", "1199"};

    /**
     * Monthly tiers for mobilePayRadio; labels built from this array end in /mo, while labels from
     * the other two end in /yr.
     */
    public static final String[] MOBILE_AMOUNTS = new String[]{"30", "60", "100"};

    /**
     * Yearly tiers used when payHereRadio is checked.
     */
    public static final String[] PHONE_YEARLY_AMOUNTS = new String[]{"299", "499", "999"};

    /**
     * Read only for result code 102. When true, a non-ACTIVE result stops the scheduled check,
     * resets the flow to INITIAL and shows the failure.
     */
    public boolean mobitelRetry;

    /**
     * Picks the label of the result button. True shows a try-again label and keeps the stage;
     * false marks the flow COMPLETED, so the next tap finishes.
     */
    public boolean mobitelFailed;

    /**
     * Applied as the activate button's minimum width in the last branch of onCreate; it is set
     * from the button's width in the mobilePayRadio branch.
     */
    public int buttonMinWidth = 0;

    /**
     * Steps of the flow. onClick decides from the current value what the Next button does, and
     * showPhonePrompt, onOtpReceived, showResultMessage and onTaskResult advance or reset it.
     */
    public enum  Stage {
        INITIAL,
        PROMPT_PHONE_NO,
        PROMPT_OTP,
        COMPLETED
    }

    public RelativeLayout bottomLayout, layoutPhonePinInfo, layoutDonate;

    public RadioButton mobilePayRadio, payHereRadio, gpayRadio, bankRadio;

    public Button activateButton, nextButton;

    public TextView freeTrialText,supportText,phonePinInfoText;

    public ProgressBar progressBar;

    /**
     * Decides whether the mobilePayRadio branch of onCreate shows the trial text or hides it.
     */
    public  boolean hasTrialAvailability;

    /**
     * Read from the activation_type extra. A value of 1 picks the activate-theme title and any
     * other value the other title; the value is also passed to PhoneVerifier.
     */
    public int activationType;

    public SeekBar rangeBar;

    public LinearLayout priceLabelContainer;

    /**
     * One label per tier, created once and then reused by index by highlightPriceLabel and
     * dimPriceLabel.
     */
    public ArrayList<TextView> priceLabels;

    public long previousProgress;

    /**
     * Index of the label that is highlighted now, so the next progress change can dim it; starts
     * at 1 to match the initial progress.
     */
    public int previousIndex = 1;

    /**
     * Tier amount sent with both the number check and the PIN check; it is reset on every seek-bar
     * change from the array that matches the checked radio.
     */
    public String selectedAmount;

    public EditText phoneInput;

    public Stage stage = Stage.INITIAL;

    /**
     * Ten-digit number as typed or prefilled, with a leading 0.
     */
    public String phoneNumber;

    /**
     * Converted form of phoneNumber, sent as msisdn. It is set when the number request is queued,
     * and verifyPin sends it again later.
     */
    public String formattedNumber = "";

    /**
     * Set true by a 70 or 71 prefix. It selects the longer request timeout and, on a successful
     * 100 result, the scheduled status check instead of the OTP prompt. Failure paths clear it.
     */
    public boolean isMobitel;

    /**
     * Token from a successful 100 result; verifyPin sends it back together with the PIN.
     */
    public String authToken;

    /**
     * Lets onOtpReceived act only on the first code for each phone prompt; showPhonePrompt clears
     * it.
     */
    public boolean otpReceived;

    /**
     * Handler created in onCreate that runs pollTask; onDestroy removes any pending run.
     */
    public Handler handler;

    /**
     * Created on the first successful isMobitel 100 result and posted 4000 ms after each such
     * result. It is removed on an ACTIVE 102 result, on a retry failure and in onDestroy.
     */
    public Runnable pollTask;

    /**
     * Non-null only while registered; a new number attempt and onStop both unregister it.
     */
    public SmsRetrieverReceiver smsReceiver;

    @Override
    public void attachBaseContext(Context newBase) {
        // The language is set on newBase before super attaches it, so resources the activity loads
        // afterwards follow the stored AppLanguage.
        PreferenceUtils.setLanguage(newBase, AppLanguage.valueOf(PreferenceUtils.getLanguage(newBase)));
        super.attachBaseContext(newBase);
    }

    /**
     * Stops the pending payment status check, if any.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null && pollTask != null) {
            handler.removeCallbacks(pollTask);
        }
    }

    /**
     * Unregisters the OTP SMS receiver, if one was registered.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (smsReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The exception is caught so stopping does not fail; in that case the
            // field stays set.
            try {
                unregisterReceiver(smsReceiver);
                smsReceiver = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the dialog, wires the listeners, fills the price labels and starts on tier index 1.
     * The result begins as RESULT_CANCELED, so leaving early reports a cancel.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_activate_theme);

        // Touches outside the dialog-styled window do not finish the activity.
        setFinishOnTouchOutside(false);
        Glide.with(this).asDrawable().load("https://app.example/lite/images/key_board.png").into(findViewById(R.id.iv_key_board_icon_component_activate_theme_dialog));
        Glide.with(this).asDrawable().load("https://app.example/lite/images/plus.png").into(findViewById(R.id.iv_plus_icon_component_activate_theme_dialog));
        Glide.with(this).asDrawable().load("https://app.example/lite/images/give_icon.png").into(findViewById(R.id.iv_hand_icon_component_activate_theme_dialog));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        setTitle(null);
        // The dialog is 90% of the screen width, for example 972 px on a 1080 px screen, and its
        // height wraps its content.
        int width = (int) (AppUtils.getScreenWidth(this) * 0.9);
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        setResult(Activity.RESULT_CANCELED);
        FirebaseAuth.getInstance();

        if (getIntent() != null && getIntent().hasExtra("trial_availability")) {
            hasTrialAvailability = getIntent().hasExtra("trial_availability");
        }

        // Without this extra, activationType keeps its default of 0, which selects the non-1
        // title.
        if (getIntent().hasExtra("activation_type")) {
            activationType = getIntent().getIntExtra("activation_type", 1);
        }

        // Created during onCreate, so it uses the main looper and the runnables it runs execute on
        // the UI thread.
        handler = new Handler();

        e.c.b.c.a.keepKeyboardHidden(this);

        layoutDonate = findViewById(R.id.layout_donate_component_activate_theme_dialog);
        layoutPhonePinInfo = findViewById(R.id.layout_phone_pin_info_component_activate_theme_dialog);
        bottomLayout = findViewById(R.id.layout_bottom_component_activate_theme_dialog);
        activateButton = findViewById(R.id.btn_activate_component_activate_theme_dialog);
        phoneInput = findViewById(R.id.et_phone_no_component_activate_theme_dialog);

        supportText = findViewById(R.id.tv_support_helakuru_component_activate_theme_dialog);
        TextView donateText = findViewById(R.id.tv_donate_helakuru_component_activate_theme_dialog);
        freeTrialText = findViewById(R.id.tv_free_trial_component_activate_theme_dialog);
        supportText.setText(R.string.tv_support_helakuru_text);

        phonePinInfoText = findViewById(R.id.tv_phone_pin_info_helakuru_component_activate_theme_dialog);
        donateText.setText(R.string.btn_donate_text);

        rangeBar = findViewById(R.id.rangebar_component_activate_theme_dialog);
        nextButton = findViewById(R.id.btn_next_component_activate_theme_dialog);
        TextView tvTitle = findViewById(R.id.tv_title_component_activate_theme_dialog);
        tvTitle.setText(activationType == 1 ? R.string.tv_activate_theme_text : R.string.tv_activate_action_btn_text);
        progressBar = findViewById(R.id.progressbar_component_activate_theme_dialog);
        mobilePayRadio = findViewById(R.id.radio_mobile_pay_component_activate_theme_dialog);
        payHereRadio = findViewById(R.id.radio_ph_component_activate_theme_dialog);
        gpayRadio = findViewById(R.id.radio_gpay_component_activate_theme_dialog);
        bankRadio = findViewById(R.id.radio_bank_component_activate_theme_dialog);
        mobilePayRadio.setText(R.string.radio_btn_mobile_pay);
        payHereRadio.setText(R.string.radio_btn_ph);
        gpayRadio.setText(R.string.radio_btn_billing);
        bankRadio.setText(R.string.radio_btn_bank);
        RadioGroup subscriptionTypeGroup = findViewById(R.id.layout_radio_groups_component_activate_theme_dialog);
        subscriptionTypeGroup.setOnCheckedChangeListener(this);
        rangeBar.setOnSeekBarChangeListener(this);
        nextButton.setOnClickListener(this);
        activateButton.setOnClickListener(this);

        // Labels are built only while the list is null. The container is a horizontal row with a
        // weight sum of 3, placed below the radio group inside bottomLayout.
        if (priceLabels == null) {
            priceLabels = new ArrayList<>();
            priceLabelContainer = new LinearLayout(this);
            priceLabelContainer.setWeightSum(3.0f);
            priceLabelContainer.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.BELOW, R.id.layout_radio_groups_component_activate_theme_dialog);
            bottomLayout.addView(priceLabelContainer, rlp);
            // The params are read back after addView so the margins land on the instance the
            // container actually uses.
            rlp = (RelativeLayout.LayoutParams) priceLabelContainer.getLayoutParams();
            rlp.setMargins(0, (int)getResources().getDimension(R.dimen.layout_label_container_margin_top), 0, (int)getResources().getDimension(R.dimen.layout_label_container_margin_bottom));
        }

        // Existing labels are reused only when exactly three exist; otherwise a new label is
        // appended with weight 1, so the three share the row equally.
        for (int i = 0; i < MOBILE_AMOUNTS.length; i++) {
            TextView tv;
            if(priceLabels.size()==3){
                tv =priceLabels .get(i);
            }else {
                tv =new TextView(this);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(12.0f);
                priceLabels.add(tv);
                priceLabelContainer.addView(tv);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                layoutParams.weight = 1.0f;
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                tv.requestLayout();
            }

            // The label text follows the checked radio. For example, with mobilePayRadio checked
            // and i = 1, it shows the currency, a larger 60 and /mo.
            final String currency = getString(R.string.tv_rs);
            if (mobilePayRadio.isChecked())
                tv.setText(Html.fromHtml("<small>" + currency + "</small><big>" + MOBILE_AMOUNTS[i] + "</big><small>" + "/mo" + "</small>"));
            else if (payHereRadio.isChecked())
                tv.setText(Html.fromHtml("<small>" + currency + "</small><big>" + PHONE_YEARLY_AMOUNTS[i] + "</big><small>" + "/yr" + "</small>"));
            else
                tv.setText(Html.fromHtml("<small>" + currency + "</small><big>" + YEARLY_AMOUNTS[i] + "</big><small>" + "/yr" + "</small>"));
            // Only the first label starts in the highlight colour; it is dimmed again later in
            // onCreate.
            if (i == 0) {
                tv.setTextColor(ContextCompat.getColor(this, R.color.blue_color));
            } else {
                tv.setTextColor(ContextCompat.getColor(this, R.color.range_bar_label_color));
            }
        }

        // setProgress can fire onProgressChanged, which highlights the new index and then dims
        // previousIndex, also 1, leaving label 1 dimmed. The explicit highlight of 1 and dim of 0
        // afterwards give the intended state whichever way the listener ran.
        selectedAmount = MOBILE_AMOUNTS[1];
        rangeBar.setProgress(1);
        highlightPriceLabel(1);
        dimPriceLabel(0);
        // The phone input takes half the display width, for example 540 px on a 1080 px display.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayWidth = metrics.widthPixels;
        phoneInput.getLayoutParams().width = displayWidth / 2;
        phoneInput.requestLayout();

        // The trial text and button label depend on which payment radio is checked; with
        // mobilePayRadio, the trial line is hidden when no trial is available.
        if(mobilePayRadio.isChecked()){
            if (hasTrialAvailability) {
                freeTrialText.setText(R.string.tv_one_month_trial_text);
            } else {
                freeTrialText.setVisibility(View.GONE);
            }
            activateButton.setText(R.string.btn_activate_text);
            buttonMinWidth = activateButton.getWidth();
        }else if (gpayRadio.isChecked()) {
            freeTrialText.setText(R.string.tv_one_month_trial_text_gpay);
            activateButton.setText(R.string.btn_activate_text);
        }else {
            activateButton.setMinWidth(buttonMinWidth);
            freeTrialText.setText(R.string.tv_one_month_trial_text_payhere);
            activateButton.setText(R.string.btn_activate_text_payhere);
        }
    }

    /**
     * Redraws one tier label in normal weight and the label colour, taking the amount from the
     * array for the checked radio. The index must be between 0 and 2.
     */
    public final void dimPriceLabel(int index) {
        final String currency = getString(R.string.tv_rs);
        TextView tv = priceLabels.get(index);
        if (mobilePayRadio.isChecked())
            tv.setText(Html.fromHtml("<small>" + currency + "</small><big>" + MOBILE_AMOUNTS[index] + "</big><small>" + "/mo" + "</small>"));
        else if (payHereRadio.isChecked())
            tv.setText(Html.fromHtml("<small>" + currency + "</small><big>" + PHONE_YEARLY_AMOUNTS[index] + "</big><small>" + "/yr" + "</small>"));
        else
            tv.setText(Html.fromHtml("<small>" + currency + "</small><big>" + YEARLY_AMOUNTS[index] + "</big><small>" + "/yr" + "</small>"));
        tv.setTextColor(ContextCompat.getColor(this, R.color.range_bar_label_color));

    }

    /**
     * Works like dimPriceLabel but wraps the text in bold and uses the highlight colour. progress
     * serves as both the seek-bar position and the label index.
     */
    public final void highlightPriceLabel(int progress) {
        final String currency = getString(R.string.tv_rs);
        TextView tv =priceLabels .get(progress);
        if (mobilePayRadio.isChecked())
            tv.setText(Html.fromHtml("<b><small>" + currency + "</small><big>" + MOBILE_AMOUNTS[progress] + "</big><small>" + "/mo" + "</small></b>"));
        else if (payHereRadio.isChecked())
            tv.setText(Html.fromHtml("<b><small>" + currency + "</small><big>" + PHONE_YEARLY_AMOUNTS[progress] + "</big><small>" + "/yr" + "</small></b>"));
        else
            tv.setText(Html.fromHtml("<b><small>" + currency + "</small><big>" + YEARLY_AMOUNTS[progress] + "</big><small>" + "/yr" + "</small></b>"));
        tv.setTextColor(ContextCompat.getColor(this, R.color.blue_color));
    }

    /**
     * Because this handler is empty, a radio change reaches the labels and selectedAmount only at
     * the next seek-bar change.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    /**
     * Keeps selectedAmount, the bold label and previousIndex in step. For example, moving from 1
     * to 2 with neither special radio checked sets the amount to 1199, bolds label 2 and dims
     * label 1.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mobilePayRadio.isChecked())
            selectedAmount = MOBILE_AMOUNTS[progress];
        else if (payHereRadio.isChecked())
            selectedAmount = PHONE_YEARLY_AMOUNTS[progress];
        else
            selectedAmount = YEARLY_AMOUNTS[progress];
        highlightPriceLabel(progress);
        dimPriceLabel(previousIndex);
        previousIndex = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Activate acts only in INITIAL. Next acts by stage: in PROMPT_PHONE_NO it validates and sends
     * the number, and in PROMPT_OTP it verifies the PIN. In INITIAL it reopens the phone prompt,
     * and in COMPLETED it finishes.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_activate_component_activate_theme_dialog) {
            if (stage == Stage.INITIAL) {
                showPhonePrompt();
            }
        } else if (view.getId() == R.id.btn_next_component_activate_theme_dialog) {
            if (stage == Stage.PROMPT_PHONE_NO) {
                // The trimmed text is kept in phoneNumber even when it fails validation, so the
                // next phone prompt shows it again.
                String number = phoneInput.getText().toString().trim();
                phoneNumber = number;
                boolean proceed = true;
                // The number must be exactly 10 characters; the length filter set in
                // showPhonePrompt already caps input at 10.
                if (number.equals("") || number.length() < 10 || number.length() > 10) {
                    proceed = false;
                    showMessageDialog(getString(R.string.msg_invalid_input),
                            getString(R.string.btn_ok));
                } else {
                    // The prefix is the two characters after the leading digit. For example,
                    // 0712345678 gives 71, which sets isMobitel; 77 or 76 pass without changing
                    // isMobitel, and any other prefix is rejected.
                    if (Patterns.PHONE.matcher(number).find()) {
                        String prefix = number.substring(1, 3);
                        boolean valid = false;
                        if (prefix.equals("71") || prefix.equals("70")) {
                            isMobitel = true;
                            valid = true;
                        } else if (prefix.equals("77") || prefix.equals("76")) {
                            valid = true;
                        }
                        if (!valid) {
                            proceed = false;
                            showMessageDialog(getString(R.string.msg_invalid_service_provider),
                                    getString(R.string.btn_ok));
                        }
                    } else {
                        proceed = false;
                        showMessageDialog(getString(R.string.msg_invalid_input),
                                getString(R.string.btn_ok));
                    }
                }
                if (proceed) {
                    // The SMS receiver is registered when the device has telephony, or when the
                    // number is not isMobitel. One left from an earlier try is unregistered first;
                    // onStop unregisters the last.
                    if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY) || !isMobitel) {
                        // Start listening for the OTP SMS
                        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();

                        // Both outcomes of starting the SMS retriever are handled by shared
                        // listener instances on the main thread.
                        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, SmsListenerSuccessCallback.instance);
                        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, SmsListenerFailureCallback.instance);

                        if (smsReceiver != null) {
                            unregisterReceiver(smsReceiver);
                        }
                        smsReceiver = new SmsRetrieverReceiver();
                        smsReceiver.listener = this;
                        registerReceiver(smsReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"));
                    }

                    // With no network nothing is sent and the stage stays PROMPT_PHONE_NO, so Next
                    // can be tapped again.
                    if (AppUtils.isNetworkAvailable(this)) {
                        // The task carries result code 100 and the chosen tier. It becomes the
                        // callback target through VerifyCallbacks, and its language, amount and
                        // isMobitel fields fill the request.
                        PhoneVerifyTask task = new PhoneVerifyTask(this, 100, selectedAmount,
                                isMobitel);
                        task.callback = this;
                        // Stored in the field because verifyPin sends the same value later.
                        formattedNumber = e.c.b.c.a.toMsisdn(phoneNumber);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("lang", task.language);
                        map.put("msisdn", formattedNumber);
                        map.put("amount", task.amount);
                        map.put("method", "1");
                        // Volley waits 90000 ms for an isMobitel number and 50000 ms otherwise,
                        // then retries once. With a backoff multiplier of 1.0, the retry waits
                        // twice as long, for example 100000 ms.
                        int timeout = task.isMobitel ? 90000 : 50000;
                        Context context = task.context;
                        VerifyCallbacks callbacks = new VerifyCallbacks(task);
                        // Responses pass through NonEmptyStringListener and errors through
                        // ErrorRelayListener; both end in VerifyCallbacks.
                        VolleyPostRequest request = new VolleyPostRequest("https://app.example/api/1.0/verifyNumber",
                                RequestHeaders.securedHeaders(context), map, new NonEmptyStringListener(callbacks),
                                new ErrorRelayListener(callbacks));
                        request.setRetryPolicy(new DefaultRetryPolicy(timeout, 1, 1.0f));
                        request.disableCache();
                        AppRequestQueue.getInstance(context).getPinnedRequestQueue().add(request);
                        // Only a queued request hides Next and the input until a result arrives.
                        showProgress();
                    } else {
                        showMessageDialog(getString(R.string.msg_no_internet3),
                                getString(R.string.btn_ok));
                    }
                }
            } else if (stage == Stage.PROMPT_OTP) {
                // Hides the soft keyboard from whichever view has focus before verifying; this
                // step is skipped when no view has focus.
                View focusedView = this.getCurrentFocus();
                if (focusedView != null) {
                    InputMethodManager imm = (InputMethodManager) focusedView.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
                verifyPin();
            } else {
                // The remaining stages are INITIAL, set by a failed 102 retry, which reopens the
                // phone prompt, and COMPLETED, which finishes the activity.
                if(stage == Stage.INITIAL){
                    showPhonePrompt();
                }else{
                    finish();
                }
            }
        }
    }

    /**
     * Sends the 6-character code from phoneInput to PhoneVerifier together with formattedNumber,
     * authToken and selectedAmount; the result comes back as code 101. A wrong length, no network
     * or a stored key equal to Unauthorized stops it before any request and leaves the stage
     * unchanged.
     */
    public final void verifyPin() {
        String pin = phoneInput.getText().toString().trim();
        if (pin.equals("") || pin.length() != 6) {
            showMessageDialog(getString(R.string.msg_invalid_pin_empty),
                    getString(R.string.btn_ok));
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                String apiKey = getSharedPreferences("my_preference", MODE_PRIVATE).getString("pref_auth_key", "");
                if (!apiKey.equals("Unauthorized")) {
                    // The progress view hides Next and the input before the request, so they
                    // cannot be used again while it runs.
                    showProgress();
                    PhoneVerifier task = new PhoneVerifier(this,
                            101,
                            activationType);
                    task.callback = this;
                    task.verify(formattedNumber, pin, authToken, selectedAmount);
                } else
                    Toast.makeText(this, "Unauthorized Auth Key.", Toast.LENGTH_SHORT).show();
            } else {

                showMessageDialog(getString(R.string.msg_no_internet3),
                        getString(R.string.btn_ok));
            }
        }

    }

    /**
     * Has the public View-taking signature that a layout onClick attribute requires.
     */
    public void closeActivity(View v) {
        finish();
    }

    /**
     * Switches the shared input to phone entry and sets PROMPT_PHONE_NO. When no number is known
     * and a user is signed in, it prefills the number from the stored, decrypted user record,
     * turning +94771234567 or 94771234567 into 0771234567.
     */
    public final void showPhonePrompt() {
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
                HelakuruUser user;
                boolean userFound = false;
                String userString = prefs.getString("helakuru_user", null);
                // Without a stored user string, phoneNumber becomes null and the input keeps
                // whatever text it already had.
                if (userString != null) {
                    userString = UserSessionHelper.decrypt(this, userString);
                    user = new Gson().fromJson(userString, HelakuruUser.class);
                    userFound = true;
                } else {
                    user = null;
                }

                if (userFound) {
                    phoneNumber = user.getPhone();
                    if (phoneNumber.startsWith("+94"))
                        phoneNumber = "0" + phoneNumber.substring(3);
                    else if (phoneNumber.startsWith("94"))
                        phoneNumber = "0" + phoneNumber.substring(2);

                } else {
                    phoneNumber = null;
                }
            }
        }
        supportText.setVisibility(View.GONE);
        layoutDonate.setVisibility(View.GONE);
        layoutPhonePinInfo.setVisibility(View.VISIBLE);
        stage = Stage.PROMPT_PHONE_NO;
        phonePinInfoText.setText(R.string.enter_mobile);
        phonePinInfoText.setTextSize(14.0f);
        nextButton.setText(R.string.btn_next1);
        nextButton.setVisibility(View.VISIBLE);
        // Caps input at 10 characters, the exact length that onClick requires.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        if (phoneNumber != null) {
            phoneInput.setText(phoneNumber);
        }
        phoneInput.setHint("07XXXXXXXX");
        phoneInput.setVisibility(View.VISIBLE);
        // Clearing otpReceived lets the next code that arrives by SMS be used.
        otpReceived = false;
    }

    /**
     * Shows an alert with one button handled by DismissClickListener; it cannot be cancelled by
     * back or an outside touch. Nothing is shown once the activity is finishing.
     */
    public final void showMessageDialog(String message, String btnText) {
        if (!isFinishing()) {
            Dialog messageDialog;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setPositiveButton(btnText, new DismissClickListener(this));
            messageDialog = builder.create();
            messageDialog.setCancelable(false);
            messageDialog.show();
        }
    }

    /**
     * Called through the SMS receiver. The first code for a prompt fills phoneInput and sets
     * PROMPT_OTP before verifyPin, which reads the code from that field; later codes are ignored
     * until showPhonePrompt clears otpReceived.
     */
    @Override
    public void onOtpReceived(String otp) {
        if (!otpReceived) {
            otpReceived = true;
            phoneInput.setText(otp);
            stage = Stage.PROMPT_OTP;
            verifyPin();
        }
    }

    /**
     * Shows the final message in the info text with each <br> turned into a newline, hides
     * progress and input, and relabels Next. When mobitelFailed is false, the stage becomes
     * COMPLETED, so the next tap on Next finishes the activity.
     */
    public final void showResultMessage(String msg) {
        if (mobitelFailed) {
            nextButton.setText(R.string.btn_try_again);
        } else {
            nextButton.setText(R.string.btn_completed_text);
            stage = Stage.COMPLETED;
        }
        nextButton.setVisibility(View.VISIBLE);
        // Margins come from dimension resources in pixels, and requestLayout applies them.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
        rlp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.button_next_margin_top_component_activate_theme_dialog), 0, getResources()
            .getDimensionPixelSize(R.dimen.button_next_margin_bottom_component_activate_theme_dialog));
        nextButton.requestLayout();
        progressBar.setVisibility(View.GONE);
        phoneInput.setVisibility(View.GONE);
        phonePinInfoText.setText(msg.replace("<br>", "\n"));
        rlp = (RelativeLayout.LayoutParams) phonePinInfoText.getLayoutParams();
        rlp.setMargins(15, getResources().getDimensionPixelSize(R.dimen.tv_donate_helakuru_margin_top_component_activate_theme_dialog), 15, getResources()
            .getDimensionPixelSize(R.dimen.tv_donate_helakuru_margin_bottom_component_activate_theme_dialog));
        phonePinInfoText.setLayoutParams(rlp);
        phonePinInfoText.requestLayout();
        phonePinInfoText.setTextSize(14.0f);
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the button and input in the layout while they
     * are hidden.
     */
    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        phoneInput.setVisibility(View.INVISIBLE);
        phonePinInfoText.setTextSize(20.0f);
        phonePinInfoText.setText(R.string.progress_msg_wait);
    }

    /**
     * msg.obj must be an Object[] with at least three entries: a payload, an int result code and a
     * message. msg.what selects the case: 100 is the number check, 101 the PIN check, and 102 and
     * 104 further activation results.
     */
    @Override
    public void onTaskResult(Message msg) {
        Object[] params = (Object[]) msg.obj;
        int resultCode = (int) params[1];
        String resultMessage = (String) params[2];
        switch (msg.what) {
            case 100:
                String routingKey;
                if (resultCode == HttpURLConnection.HTTP_OK) {
                    // On 200 the payload is the auth token. For an isMobitel number, a non-null
                    // token shows the waiting text, turns Next into a check button and schedules
                    // pollTask after 4000 ms, while a null token cancels and shows resultMessage.
                    // Other numbers get OtpPromptRunnable after 5000 ms on a new Handler.
                    String str = (String) params[0];
                    authToken = str;
                    if (isMobitel) {
                        if (str != null) {
                            routingKey = getString(R.string.progress_msg_wait_mobitel);
                            str = getString(R.string.btn_check);
                            phoneInput.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            phonePinInfoText.setTextSize(14.0f);
                            phonePinInfoText.setText(routingKey);
                            nextButton.setText(str);
                            nextButton.setVisibility(View.VISIBLE);
                            if (pollTask == null) {
                                pollTask = new PollRunnable(this);
                            }
                            handler.postDelayed(pollTask, 4000L);
                        } else {
                            handler.removeCallbacks(pollTask);
                            isMobitel = false;
                            setResult(RESULT_CANCELED);
                            showMessageDialog(resultMessage, getString(R.string.tv_btn_ok1));
                        }
                    } else {
                        new Handler().postDelayed(new OtpPromptRunnable(this), 5000L);
                    }
                } else {
                    // Any non-200 result clears isMobitel, shows the message and reports a cancel.
                    isMobitel = false;
                    showMessageDialog(resultMessage, getString(R.string.tv_btn_ok1));
                    setResult(RESULT_CANCELED);
                }
                break;
            case 101:
                // Success needs both a 200 code and an ACTIVE payload. Anything else shows the
                // message as a toast and returns to the phone prompt, which keeps the entered
                // number.
                if (resultCode == HttpURLConnection.HTTP_OK && params[0].equals("ACTIVE")) {
                    mobitelFailed = false;
                    setResult(RESULT_OK);
                    showResultMessage(resultMessage);
                    Bundle bundle=new Bundle();
                    bundle.putString("payment method", "Mobile Bill - Dialog");
                } else {
                    Toast.makeText(this, resultMessage, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_CANCELED);
                    progressBar.setVisibility(View.GONE);
                    showPhonePrompt();
                }
                break;
            case 102:
                // Success stops the scheduled check before showing the result. A non-ACTIVE result
                // does nothing unless mobitelRetry is set; then the flow resets to INITIAL with
                // mobitelFailed true, so showResultMessage offers a retry and Next reopens the
                // phone prompt.
                if (resultCode == HttpURLConnection.HTTP_OK && params[0].equals("ACTIVE")) {
                    handler.removeCallbacks(pollTask);
                    mobitelFailed = false;
                    showResultMessage(resultMessage);
                    setResult(RESULT_OK);
                    Bundle bundle=new Bundle();
                    bundle.putString("payment method", "Mobile Bill - Mobitel");
                } else if (mobitelRetry) {
                    handler.removeCallbacks(pollTask);
                    stage = Stage.INITIAL;
                    isMobitel = false;
                    mobitelRetry = false;
                    mobitelFailed = true;
                    showResultMessage(resultMessage);
                    setResult(RESULT_CANCELED);
                    progressBar.setVisibility(View.GONE);
                }
                break;
            case 104:
                // This result carries a boolean payload; only true sets RESULT_OK and shows the
                // message.
                boolean activated = (boolean) params[0];
                if (activated) {
                    setResult(RESULT_OK);
                    showResultMessage(resultMessage);
                } else if (payHereRadio.isChecked()) {
                }
                break;
        }
    }




}
