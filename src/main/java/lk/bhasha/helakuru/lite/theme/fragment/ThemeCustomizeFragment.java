/*
 * Manages the custom-colour controls of the themes screen, finding them in the activity's own
 * layout rather than inflating any. The colour starts from custom_theme_color, or from
 * ColorPicker.colors[8] when none is stored. The picker's ThemeColorListener is given this object
 * so it can act on it. Apply hands the colour to ThemesActivity.select as a custom theme, which
 * may first wait for PRO activation.
 */
package lk.bhasha.helakuru.lite.theme.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import app.content.customize.ThemeColorListener;
import app.prefs.PreferenceUtils;
import app.theme.select.ColorPicker;
import lk.bhasha.helakuru.lite.theme.ThemesActivity;
import sd.kawwadev.gathakuru.R;

/**
 * The customise part of the themes screen: a custom keyboard colour picked with the
 * {@link ColorPicker}, its preview, and Apply, enabled once the colour changed.
 */
public class ThemeCustomizeFragment implements View.OnClickListener {

    /** The custom theme being edited. */
    public static class ThemeSettings {
        public int color;
    }

    public final ThemesActivity activity;
    public final ThemeSettings themeSettings = new ThemeSettings();
    /**
     * False at start, so Apply stays disabled until something outside this class sets it; pressing
     * Apply clears it again.
     */
    public boolean changed;
    public final ImageView preview;
    public final View applyButton;

    public ThemeCustomizeFragment(ThemesActivity activity) {
        this.activity = activity;
        themeSettings.color = PreferenceUtils.prefs(activity).getInt("custom_theme_color", ColorPicker.colors[8]);
        preview = activity.findViewById(R.id.iv_custom_theme_preview);
        applyButton = activity.findViewById(R.id.btn_apply_custom_theme);
        applyButton.setOnClickListener(this);
        activity.findViewById(R.id.btn_pick_color).setOnClickListener(this);
        refreshTheme();
    }

    public void refreshTheme() {
        preview.setImageDrawable(new ColorDrawable(themeSettings.color));
        applyButton.setEnabled(changed);
    }

    @Override
    public void onClick(View view) {
        if (view == applyButton) {
            // Cleared before select, so Apply is disabled again even when select only opens the
            // activation popup and stores nothing.
            changed = false;
            refreshTheme();
            activity.select(ThemesActivity.TYPE_CUSTOM, themeSettings.color);
        } else {
            // A new picker is made on each click, seeded with the current colour.
            ColorPicker picker = new ColorPicker(activity, themeSettings.color);
            picker.listener = new ThemeColorListener(this);
            picker.show();
        }
    }
}
