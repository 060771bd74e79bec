package lk.bhasha.helakuru.lite.theme.subscription;

import android.content.Context;

import app.prefs.PreferenceUtils;

/**
 * The number check of the activation popup: what it sends and where its answer goes
 * ([token, code, message] under the request code, by {@link VerifyCallbacks}).
 */
public class PhoneVerifyTask extends ThemeSubscriptionRequest {
    public final String amount;
    public final boolean isMobitel;
    public final String language;

    public PhoneVerifyTask(Context context, int requestCode, String amount, boolean isMobitel) {
        super(context, requestCode);
        this.amount = amount;
        this.isMobitel = isMobitel;
        language = PreferenceUtils.getLanguage(context);
    }
}
