/*
 * Failure callback for starting the SMS listener. It only writes a debug log tagged with the
 * activity's simple class name and takes no other action.
 */
package app.wizard.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import lk.bhasha.helakuru.lite.wizard.WizardProActivationActivity;

public final class SmsListenerFailureCallback implements OnFailureListener {
    /**
     * Stateless, so one shared instance is enough.
     */
    public static final SmsListenerFailureCallback instance = new SmsListenerFailureCallback();

    @Override
    public final void onFailure(Exception exception) {
        Log.d(WizardProActivationActivity.class.getSimpleName(), "Sms Listener - Not Listening to Sms");
    }
}
