package app.main.core.base.theme.subscription;

/** Skeleton: issue 4 completes the deactivation chain. */
public class ThemeRequestManager {
    public static ThemeRequestManager getInstance() {
        return new ThemeRequestManager();
    }
}
