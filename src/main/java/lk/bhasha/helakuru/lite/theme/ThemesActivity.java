package lk.bhasha.helakuru.lite.theme;

import android.app.Activity;

/** Skeleton: issue 7 completes this screen. */
public class ThemesActivity extends Activity {
}
