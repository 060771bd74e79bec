package lk.bhasha.helakuru.lite.help;

import android.app.Activity;

/** Skeleton: issue 5 completes this screen. */
public class AboutActivity extends Activity {
}
