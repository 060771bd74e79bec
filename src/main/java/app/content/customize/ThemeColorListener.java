package app.content.customize;

import app.theme.select.ColorPicker;
import lk.bhasha.helakuru.lite.theme.fragment.ThemeCustomizeFragment;

/** Ties a colour picker to the customise part whose colour it sets. */
public class ThemeColorListener implements ColorPicker.Listener {
    public final ThemeCustomizeFragment fragment;

    public ThemeColorListener(ThemeCustomizeFragment fragment) {
        this.fragment = fragment;
    }
}
