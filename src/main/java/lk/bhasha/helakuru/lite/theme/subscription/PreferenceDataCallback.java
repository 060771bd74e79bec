package lk.bhasha.helakuru.lite.theme.subscription;

/**
 * Where a settings sync answer goes.
 */
public interface PreferenceDataCallback {
}
