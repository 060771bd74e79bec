/*
 * Handles a preference data response for a SettingsSyncCallback. A response with a status records
 * the sync time, replaces the owner's modules, saves a non-empty module list and sets the
 * modules_available flag. When the callback's syncTime is 0, it also saves the response's sync
 * data to preferences. A null response or a missing status changes nothing.
 */
package lk.bhasha.helakuru.lite.theme.subscription;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.main.base.settings.SettingsSyncCallback;
import app.core.main.base.settings.SettingsSyncManager;
import app.keyboard.core.shared.utils.AppUtils;

import com.android.volley.Response;

import java.util.List;
import java.util.Objects;

import lk.bhasha.helakuru.lite.api.model.Module;
import lk.bhasha.helakuru.lite.api.model.PreferenceData;

/** Stores the modules and sync data of a preference data response. */
public final class PreferenceSyncListener implements Response.Listener {
    public final PreferenceDataCallback callback;
    public PreferenceSyncListener(PreferenceDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        PreferenceData syncData = (PreferenceData) response;
        if (syncData != null && syncData.getStatus() != null) {

            // The cast throws ClassCastException if the callback is any other
            // PreferenceDataCallback.
            SettingsSyncCallback outerCallback = (SettingsSyncCallback) callback;
            // update sync timestamp
            outerCallback.owner.preferences.edit().putLong("settings_last_synced_time", System.currentTimeMillis()).apply();
            // update modules data
            outerCallback.owner.modules = syncData.getModules();
            SettingsSyncManager manager = outerCallback.owner;
            Context context = outerCallback.context;
            List<Module> modules = manager.modules;
            // A null or empty list is not saved, so a previously saved module list stays in
            // storage even though the in-memory list was replaced.
            if (modules != null && !modules.isEmpty()) {
                AppUtils.saveList(context, "modules", modules);
            }
            SharedPreferences.Editor editor = outerCallback.owner.preferences.edit();
            List<Module> storedModules = outerCallback.owner.modules;
            // Example: three modules store true, while a null or empty list stores false.
            editor.putBoolean("modules_available", storedModules != null && storedModules.size() != 0).apply();
            if (outerCallback.syncTime == 0L) {
                syncData.getProStatus();
                if (syncData.getSyncData() != null) {
                    syncData.getSyncData().saveInPreference(outerCallback.context);
                    syncData.getSyncData().getThemeSettings();
                }
            }
            Objects.requireNonNull(outerCallback.owner);
        } else {
            Objects.requireNonNull(((SettingsSyncCallback) callback).owner);
        }
    }
}
