/*
 * Told which of the two UI languages the user picked.
 */
package app.theme.select;

public interface LanguageSelectionCallback {
    void onLanguageSelected(AppLanguage language);
}
