package lk.bhasha.helakuru.lite.dashboard;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.keyboard.core.shared.base.BaseActivity;
import app.prefs.PreferenceUtils;
import app.theme.select.AppLanguage;
import app.ui.listeners.LanguageSelectionListener;
import app.ui.listeners.SplashDelayedStartTask;
import sd.kawwadev.gathakuru.R;

/**
 * The launcher. On a first run the user picks the UI language, and the wizard opens two seconds
 * later; on later runs the dashboard opens after the same delay.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (PreferenceUtils.prefs(this).getBoolean("firstTime", true)) {
            LanguageSelectionListener listener = new LanguageSelectionListener(this);
            findViewById(R.id.btn_sinhala_splash).setOnClickListener(v -> listener.onLanguageSelected(AppLanguage.si));
            findViewById(R.id.btn_english_splash).setOnClickListener(v -> listener.onLanguageSelected(AppLanguage.en));
        } else {
            findViewById(R.id.layout_language_splash).setVisibility(View.GONE);
            new Handler().postDelayed(new SplashDelayedStartTask(this), 2000L);
        }
    }
}
