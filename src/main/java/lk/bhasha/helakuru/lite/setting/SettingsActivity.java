package lk.bhasha.helakuru.lite.setting;

import android.app.Activity;

/** Skeleton: issue 6 completes this screen. */
public class SettingsActivity extends Activity {
    public static boolean languageChanged;
}
