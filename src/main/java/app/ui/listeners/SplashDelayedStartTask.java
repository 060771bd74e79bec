/*
 * Runs after the splash delay and leaves the splash screen: to the setup wizard on first launch,
 * to the dashboard otherwise. Both branches finish the splash, so Back does not return to it.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.theme.select.AppLanguage;

import lk.bhasha.helakuru.lite.dashboard.HelakuruLiteDashboard;
import lk.bhasha.helakuru.lite.dashboard.SplashActivity;
import lk.bhasha.helakuru.lite.wizard.WizardActivity;

public class SplashDelayedStartTask implements Runnable {

    public final SplashActivity splash;

    public SplashDelayedStartTask(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        // A missing "firstTime" flag counts as true, and this task never writes it.
        if(splash.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("firstTime", true)){
            String selectedLanguage = splash.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("selected_language",  AppLanguage.en.name());
            Intent intent = new Intent(splash, WizardActivity.class);
            // Example: stored "en", or nothing stored, gives set_language true; "si" gives false.
            // The raw name is passed as "language" either way.
            intent.putExtra("set_language", selectedLanguage.equals(AppLanguage.en.name()));
            Log.d("startWizard ",selectedLanguage);
            intent.putExtra("language",selectedLanguage);
            splash.startActivity(intent);
            splash.finish();
        } else {
            splash.startActivity(new Intent(splash, HelakuruLiteDashboard.class));
            splash.finish();
        }
    }
}
