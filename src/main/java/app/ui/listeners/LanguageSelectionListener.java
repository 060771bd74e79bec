/*
 * Saves the language picked on the splash screen and, two seconds later, runs
 * SplashDelayedStartTask to move on to the wizard or the dashboard.
 */
package app.ui.listeners;

import android.os.Handler;
import android.util.Log;

import app.theme.select.AppLanguage;
import app.theme.select.LanguageSelectionCallback;

import lk.bhasha.helakuru.lite.dashboard.SplashActivity;
import app.prefs.PreferenceUtils;

public class LanguageSelectionListener implements LanguageSelectionCallback {

    public final SplashActivity splash;

    public LanguageSelectionListener(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void onLanguageSelected(AppLanguage selectedLanguage) {
        Log.d(" AppUtil.getLanguage ",selectedLanguage.name());
        PreferenceUtils.setLanguage(splash.getApplicationContext(), selectedLanguage);
        PreferenceUtils.putString(splash, "selected_language", selectedLanguage.name());
        // new Handler() binds to the calling thread's Looper, so this callback must run on a
        // thread that has one.
        new Handler().postDelayed(new SplashDelayedStartTask(splash), 2000L);
    }

}
