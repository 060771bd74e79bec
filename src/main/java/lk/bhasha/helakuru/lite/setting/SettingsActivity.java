/*
 * Builds the settings screen from the settings_preferences XML and attaches a listener to each
 * keyed preference. Every listener is given this activity, so it can reach the public fields
 * below. The preference manager is pointed at PreferenceUtils.PREFS before the XML is inflated, so
 * the screen reads and writes the same store that preferences and editor wrap. Value changes go
 * through change listeners, while actions (about, help, themes, package, sign out) go through
 * click listeners.
 */
package lk.bhasha.helakuru.lite.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import app.prefs.PreferenceUtils;
import app.settings.listeners.AboutClickListener;
import app.settings.listeners.AdditionalRowChangeListener;
import app.settings.listeners.ClipboardChangeListener;
import app.settings.listeners.ClipboardPredictionListener;
import app.settings.listeners.EnglishVoiceTypingListener;
import app.settings.listeners.HelpClickListener;
import app.settings.listeners.InputMethodChangeListener;
import app.settings.listeners.LanguageChangeListener;
import app.settings.listeners.PackageChangeClickListener;
import app.settings.listeners.PopupChangeListener;
import app.settings.listeners.SignOutClickListener;
import app.settings.listeners.SuggestionsChangeListener;
import app.settings.listeners.ThemesClickListener;
import app.settings.listeners.VoiceTypingListener;
import sd.kawwadev.gathakuru.R;

/** The settings screen; its listeners copy each choice into the "prefs" preferences the app reads. */
public class SettingsActivity extends PreferenceActivity {
    /**
     * Static, so it is shared across instances of the activity; no code in this class writes it.
     */
    public static boolean languageChanged;

    public Context context;
    public SharedPreferences preferences;
    /**
     * One editor is created in each onCreate and kept for the listeners; edits made through it
     * persist only once something calls commit or apply on it.
     */
    public SharedPreferences.Editor editor;
    /**
     * Only these two preferences are kept as fields; the others are wired up and not held.
     */
    public ListPreference inputMethodPreference;
    public ListPreference languagePreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        preferences = PreferenceUtils.prefs(this);
        editor = preferences.edit();
        // Must run before addPreferencesFromResource, because inflation binds each preference to
        // the manager's current store; naming the store afterwards would leave the XML preferences
        // on the default file.
        getPreferenceManager().setSharedPreferencesName(PreferenceUtils.PREFS);
        addPreferencesFromResource(R.xml.settings_preferences);

        // findPreference returns null for a key that is missing from the XML, so each key used
        // here must exist there or the call on the next line throws a NullPointerException.
        inputMethodPreference = (ListPreference) findPreference("input_method");
        inputMethodPreference.setOnPreferenceChangeListener(new InputMethodChangeListener(this));
        languagePreference = (ListPreference) findPreference("language");
        languagePreference.setOnPreferenceChangeListener(new LanguageChangeListener(this));
        findPreference("popup").setOnPreferenceChangeListener(new PopupChangeListener(this));
        findPreference("suggestions_enabled").setOnPreferenceChangeListener(new SuggestionsChangeListener(this));
        findPreference("enabled_voice_typing").setOnPreferenceChangeListener(new VoiceTypingListener(this));
        findPreference("english_voice_typing").setOnPreferenceChangeListener(new EnglishVoiceTypingListener(this));
        findPreference("key_clipboard").setOnPreferenceChangeListener(new ClipboardChangeListener(this));
        findPreference("key_clipboard_prediction").setOnPreferenceChangeListener(new ClipboardPredictionListener(this));
        findPreference("key_additional_row").setOnPreferenceChangeListener(new AdditionalRowChangeListener(this));
        findPreference("about").setOnPreferenceClickListener(new AboutClickListener(this));
        findPreference("help").setOnPreferenceClickListener(new HelpClickListener(this));
        findPreference("themes").setOnPreferenceClickListener(new ThemesClickListener(this));
        // The wizard is asked to change from the current package.
        findPreference("package").setOnPreferenceClickListener(
                new PackageChangeClickListener(this, e.c.b.c.a.M(this).equals("ACTIVE") ? "PRO" : "BASIC"));
        // Every findPreference lookup in this method is dereferenced straight away, so removing
        // any of these keys from the XML breaks onCreate.
        findPreference("sign_out").setOnPreferenceClickListener(new SignOutClickListener(this));
    }
}
