package lk.bhasha.helakuru.lite.dashboard;

import android.app.Activity;

/** Skeleton: issue 5 completes this screen. */
public class HelakuruLiteDashboard extends Activity {
}
