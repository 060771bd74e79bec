package lk.bhasha.helakuru.lite.theme.subscription;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Hands the 6-digit PIN of a retrieved SMS to its listener. */
public class SmsRetrieverReceiver extends BroadcastReceiver {

    /** Receives the PIN of an SMS. */
    public interface OtpListener {
        void onOtpReceived(String otp);
    }

    public OtpListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
        Matcher pin = Pattern.compile("\\b\\d{6}\\b").matcher(message == null ? "" : message);
        if (listener != null && pin.find()) {
            listener.onOtpReceived(pin.group());
        }
    }
}
