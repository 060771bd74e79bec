/*
 * Checks user and language storage in preferences. A saved user is not kept as plain text yet
 * reads back through UserSessionHelper, and saving null clears it. The stored language decides the
 * app's locale.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.PreferenceUtils;
import app.theme.select.AppLanguage;
import lk.bhasha.helakuru.lite.api.model.HelakuruUser;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedUserIsEncryptedAndDecryptsUntilCleared() {
        e.c.b.c.a.saveUser(context, new HelakuruUser("u1", "94771234567", "p1"));
        // The stored string must not contain the phone digits, while getUser below still returns
        // them.
        assertFalse(PreferenceUtils.getString(context, UserSessionHelper.USER_KEY, "").contains("94771234567"));
        assertEquals("94771234567", UserSessionHelper.getUser(context).getPhone());
        e.c.b.c.a.saveUser(context, null);
        assertNull(UserSessionHelper.getUser(context));
    }

    @Test
    public void missingLanguageIsEnglishAndAChangeAppliesItsLocale() {
        // Robolectric gives each test fresh preferences, so the default language must map to
        // AppLanguage.en.
        assertEquals(AppLanguage.en, AppLanguage.valueOf(PreferenceUtils.getLanguage(context)));
        PreferenceUtils.putString(context, "selected_language", AppLanguage.si.name());
        // Applying the stored si value changes the app configuration's first locale to Sinhala.
        PreferenceUtils.setLanguage(context, AppLanguage.valueOf(PreferenceUtils.getLanguage(context)));
        assertEquals("si", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
