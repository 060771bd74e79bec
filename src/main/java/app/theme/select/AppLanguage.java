package app.theme.select;

import java.util.Locale;

/**
 * The two UI languages. The stored preference holds the constant's name.
 */
public enum AppLanguage {
    si(new Locale("si", "LK")),
    en(Locale.ENGLISH);

    public final Locale locale;

    AppLanguage(Locale locale) {
        this.locale = locale;
    }
}
