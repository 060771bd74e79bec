package lk.bhasha.helakuru.lite.wizard;

import android.app.Activity;

/** Skeleton: issue 4 completes this screen. */
public class WizardProActivationActivity extends Activity {
}
