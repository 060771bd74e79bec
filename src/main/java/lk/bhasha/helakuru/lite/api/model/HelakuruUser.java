/*
 * Holds the user's id, phone and profile id. Gson reads and writes these public fields when the
 * user is stored or loaded.
 */
package lk.bhasha.helakuru.lite.api.model;

/**
 * The signed-in user as stored in the preferences (JSON, encrypted).
 */
public class HelakuruUser {
    public String userId;
    public String phone;
    public String profileId;

    public HelakuruUser(String userId, String phone, String profileId) {
        this.userId = userId;
        this.phone = phone;
        this.profileId = profileId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfileId() {
        return profileId;
    }
}
