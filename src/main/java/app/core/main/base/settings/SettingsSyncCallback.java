package app.core.main.base.settings;

import android.content.Context;

import lk.bhasha.helakuru.lite.theme.subscription.PreferenceDataCallback;

/**
 * A settings sync under way: its manager, context and the time of the last sync (0 for none).
 */
public class SettingsSyncCallback implements PreferenceDataCallback {
    public final SettingsSyncManager owner;
    public final Context context;
    public final long syncTime;

    public SettingsSyncCallback(SettingsSyncManager owner, Context context, long syncTime) {
        this.owner = owner;
        this.context = context;
        this.syncTime = syncTime;
    }
}
