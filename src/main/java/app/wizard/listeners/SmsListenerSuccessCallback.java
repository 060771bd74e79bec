/*
 * Success callback for starting the SMS listener. It only writes a debug log tagged with the
 * activity's simple class name and takes no other action.
 */
package app.wizard.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import lk.bhasha.helakuru.lite.wizard.WizardProActivationActivity;

public final class SmsListenerSuccessCallback implements OnSuccessListener<Void> {
    /**
     * Stateless, so one shared instance is enough.
     */
    public static final SmsListenerSuccessCallback instance = new SmsListenerSuccessCallback();

    @Override
    public final void onSuccess(Void result) {
        Log.d(WizardProActivationActivity.class.getSimpleName(), "Sms Listener - Listening to Sms");
    }
}
