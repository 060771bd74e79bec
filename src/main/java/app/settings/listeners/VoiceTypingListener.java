/*
 * Copies a voice-typing switch into "enabled_voice_typing" on the activity's shared editor,
 * committing synchronously before the change is accepted.
 */
package app.settings.listeners;

import android.preference.Preference;
import android.util.Log;

import lk.bhasha.helakuru.lite.setting.SettingsActivity;

public final class VoiceTypingListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public VoiceTypingListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        // The string comparison lets Boolean true or "true" enable the setting, and any other
        // value stores false; the debug log appears only when enabling.
        if (value.toString().equals("true")) {
            Log.d("tg", "message_pref" + value.toString());
            activity.editor.putBoolean("enabled_voice_typing", true);
        } else {
            activity.editor.putBoolean("enabled_voice_typing", false);
        }
        // The commit also writes any other edits pending on the shared editor.
        activity.editor.commit();
        return true;
    }
}
