package lk.bhasha.helakuru.lite.auth;

import android.app.Activity;

/** Skeleton: issue 4 completes this screen. */
public class LoginActivity extends Activity {
}
