/*
 * Lets the user pick a keyboard theme and records it in the app preferences as theme_type plus a
 * value that depends on the type. After each save, showSelection redraws the highlight from the
 * stored values, not from the click. Colour tiles are built at runtime from THEME_COLORS, and the
 * online tile is made clickable only when a URL is stored. The custom preview belongs to
 * ThemeCustomizeFragment, which calls back into select. A non-colour choice made without PRO is
 * parked in pendingType and pendingValue while the activation popup runs, and onActivityResult
 * replays it.
 */
package lk.bhasha.helakuru.lite.theme;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import app.prefs.PreferenceUtils;
import lk.bhasha.helakuru.lite.theme.fragment.ThemeCustomizeFragment;
import lk.bhasha.helakuru.lite.theme.pro.ActivateThemePopup;
import lk.bhasha.helakuru.lite.theme.pro.SubscriptionDetailActivity;
import sd.kawwadev.gathakuru.R;

/**
 * The keyboard themes: colour themes (theme_type 1, color_theme_index), the online theme of the
 * subscription (2, online_theme_url) and a custom colour (3, the customise part). Online and
 * custom themes need PRO: the activation popup opens first, and the choice applies on RESULT_OK.
 */
public class ThemesActivity extends Activity implements View.OnClickListener {

    /**
     * None of the types is zero, so a pendingType of 0 means no choice is waiting.
     */
    public static final int TYPE_COLOR = 1, TYPE_ONLINE = 2, TYPE_CUSTOM = 3;

    /**
     * Tile order is the stored color_theme_index; tapping the third tile stores 2.
     */
    public static final int[] THEME_COLORS = {0xFF37474F, 0xFFECEFF1, 0xFF1565C0, 0xFF2E7D32, 0xFF6A1B9A};

    public SharedPreferences prefs;
    public LinearLayout colorThemes;
    public ImageView onlineTheme;
    public ThemeCustomizeFragment customizeFragment;
    /**
     * Set only when select is blocked by the PRO check; onActivityResult reads them and then
     * resets pendingType.
     */
    public int pendingType, pendingValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes);
        prefs = PreferenceUtils.prefs(this);
        colorThemes = findViewById(R.id.layout_color_themes);
        int size = getResources().getDimensionPixelSize(R.dimen.theme_item_size);
        for (int color : THEME_COLORS) {
            ImageView item = new ImageView(this);
            item.setImageDrawable(new ColorDrawable(color));
            item.setOnClickListener(this);
            // A width of 0 with weight 1 splits the row evenly, so each of the five colours takes
            // a fifth of it.
            colorThemes.addView(item, new LinearLayout.LayoutParams(0, size, 1f));
        }
        onlineTheme = findViewById(R.id.iv_online_theme);
        String url = prefs.getString("online_theme_url", "");
        // With no stored URL the tile keeps its layout visibility and gets no click listener, but
        // showSelection still marks it.
        if (!url.isEmpty()) {
            onlineTheme.setVisibility(View.VISIBLE);
            onlineTheme.setOnClickListener(this);
            Glide.with(this).asDrawable().load(url).into(onlineTheme);
        }
        // Must be built before showSelection, which reads the fragment's preview, and after
        // setContentView, because the fragment looks its views up in this layout.
        customizeFragment = new ThemeCustomizeFragment(this);
        findViewById(R.id.btn_subscription_details).setOnClickListener(this);
        showSelection();
        // Opens only when the intent carries the first-time flag and the user is not PRO; no
        // choice is pending then, so the popup's result only resets pendingType.
        if (getIntent().getBooleanExtra("show_popup_first_time", false) && !isPro()) {
            openPopup();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_subscription_details) {
            startActivity(new Intent(this, SubscriptionDetailActivity.class));
        } else if (view == onlineTheme) {
            select(TYPE_ONLINE, 0);
        } else {
            // Any other clicked view is a colour tile; indexOfChild gives its position in the row.
            select(TYPE_COLOR, colorThemes.indexOfChild(view));
        }
    }

    public boolean isPro() {
        return e.c.b.c.a.M(this).equals("ACTIVE");
    }

    /** Stores the theme, or first opens the activation popup when it needs PRO. */
    public void select(int type, int value) {
        // Colour themes never need PRO. The early return means nothing is stored until the replay
        // in onActivityResult.
        if (type != TYPE_COLOR && !isPro()) {
            pendingType = type;
            pendingValue = value;
            openPopup();
            return;
        }
        // The online type stores only theme_type; its image comes from online_theme_url.
        SharedPreferences.Editor editor = prefs.edit().putInt("theme_type", type);
        if (type == TYPE_COLOR) {
            editor.putInt("color_theme_index", value);
        } else if (type == TYPE_CUSTOM) {
            editor.putInt("custom_theme_color", value);
        }
        editor.apply();
        showSelection();
    }

    public void openPopup() {
        // The request code is not compared in onActivityResult, which acts on resultCode alone.
        startActivityForResult(new Intent(this, ActivateThemePopup.class).putExtra("activation_type", 1), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: a non-PRO user taps the online tile, so pendingType is 2 and pendingValue is 0.
        // If the popup returns RESULT_OK, select(2, 0) runs again; any other result drops the
        // choice.
        if (resultCode == RESULT_OK && pendingType != 0) {
            select(pendingType, pendingValue);
        }
        pendingType = 0;
    }

    public void showSelection() {
        // With nothing stored, these defaults show the first colour tile as selected.
        int type = prefs.getInt("theme_type", TYPE_COLOR);
        int index = prefs.getInt("color_theme_index", 0);
        for (int i = 0; i < colorThemes.getChildCount(); i++) {
            mark((ImageView) colorThemes.getChildAt(i), type == TYPE_COLOR && index == i);
        }
        mark(onlineTheme, type == TYPE_ONLINE);
        mark(customizeFragment.preview, type == TYPE_CUSTOM);
    }

    public void mark(ImageView item, boolean selected) {
        // The background colour shows through the equal padding as a frame around the image: blue
        // for the selection, light grey otherwise.
        item.setBackgroundColor(selected ? Color.BLUE : getColor(R.color.light_gray_color));
        int padding = getResources().getDimensionPixelSize(R.dimen.theme_item_padding);
        item.setPadding(padding, padding, padding, padding);
    }
}
