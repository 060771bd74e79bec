package app.account;

import lk.bhasha.helakuru.lite.api.model.HelakuruUser;

/**
 * Told when the signed-in user is loaded and when the sign-in status changes.
 */
public interface UserStatusListener {
    void onUserLoaded(HelakuruUser user);

    void onStatusChanged(int statusMessage);
}
