package app.wizard.listeners;

import android.util.Log;

import lk.bhasha.helakuru.lite.wizard.WizardProActivationActivity;

/**
 * Shared stateless callback. A successful SMS listener start is only logged; the result object is
 * ignored.
 */
public final class SmsListenerSuccessCallback implements e.c.b.b.m.e_2 {
    public static final SmsListenerSuccessCallback instance = new SmsListenerSuccessCallback();

    @Override
    public final void b(Object obj) {
        int unused = WizardProActivationActivity.requestCode;
        Log.d(WizardProActivationActivity.class.getSimpleName(), "Sms Listener - Listening to Sms");
    }
}
