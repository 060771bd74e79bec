package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.prefs.PreferenceUtils;
import app.theme.select.AppLanguage;
import lk.bhasha.helakuru.lite.api.model.HelakuruUser;
import sd.kawwadev.gathakuru.R;

/**
 * The stored user, the cipher of stored and posted data, the request headers of the user's
 * session and the language's fonts.
 */
public final class UserSessionHelper {

    public static final String USER_KEY = "helakuru_user";

    private UserSessionHelper() {
    }

    /** The stored user, or null when nobody is signed in. */
    public static HelakuruUser getUser(Context context) {
        String stored = PreferenceUtils.getString(context, USER_KEY, null);
        return stored == null ? null : new Gson().fromJson(decrypt(context, stored), HelakuruUser.class);
    }

    public static String encrypt(Context context, String plain) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(Context context, String encrypted) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encrypted));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest("sd.kawwadev.gathakuru".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
        return cipher;
    }

    /** Adds the session's request headers: app version, language and the user's profile. */
    public static void putRequestHeaders(Context context, Map map) {
        map.put("ver", String.valueOf(104));
        map.put("lang", PreferenceUtils.getLanguage(context));
        map.put("prs", getPrs(context));
        HelakuruUser user = getUser(context);
        map.put("pid", user == null ? "" : user.getUserId());
    }

    /** The package status that the requests report. */
    public static String getPrs(Context context) {
        return e.c.b.c.a.M(context);
    }

    /** The language's font (ubuntu for English, emanee for Sinhala) at the given size in sp. */
    public static void applyFont(Context context, boolean bold, TextView textView, float size) {
        boolean english = PreferenceUtils.getLanguage(context).equals(AppLanguage.en.name());
        Typeface font = ResourcesCompat.getFont(context, english ? R.font.ubuntu : R.font.emanee);
        textView.setTypeface(font, bold ? Typeface.BOLD : Typeface.NORMAL);
        textView.setTextSize(size);
    }
}
