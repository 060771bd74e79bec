/*
 * Robolectric tests of the theme picker screen, run against the local server from BackendRule.
 * setUp stores the online theme image location before building the activity, with the first-time
 * popup turned off. The first test waits for that image to load, then checks colour themes, the
 * paid gate through ActivateThemePopup and its result, and the subscription link. The second test
 * drives the colour picker dialog and the custom theme.
 */
package lk.bhasha.helakuru.lite.theme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.PreferenceUtils;
import app.theme.select.ColorPicker;
import sd.kawwadev.gathakuru.R;
import testsupport.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class ThemesActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceUtils.prefs(ctx);
    private ThemesActivity themes;

    @Before
    public void setUp() {
        // Stored before the activity is built, because the activity fetches the image during
        // setup; the test expects exactly one request for that path.
        prefs.edit().putString("online_theme_url", "https://app.example/lite/images/t7.png").commit();
        themes = Robolectric.buildActivity(ThemesActivity.class,
                new Intent(ctx, ThemesActivity.class).putExtra("show_popup_first_time", false)).setup().get();
    }

    private int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private String next() {
        return shadowOf(themes).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void themesAndTheProGate() {
        BackendRule.await(() -> themes.onlineTheme.getDrawable() != null);
        assertEquals(1, backend.server.requests("/lite/images/t7.png").size());
        // Tapping the third colour theme stores index 2.
        themes.colorThemes.getChildAt(2).performClick();
        assertEquals(2, prefs.getInt("color_theme_index", -1));
        assertEquals(Color.BLUE, color(themes.colorThemes.getChildAt(2)));
        // Without an active package, tapping the online theme opens ActivateThemePopup and
        // theme_type stays 1.
        themes.onlineTheme.performClick();
        // Peeked before next() consumes it, so the same intent can be handed back to
        // receiveResult.
        Intent popup = shadowOf(themes).peekNextStartedActivity();
        assertTrue(next().endsWith("ActivateThemePopup"));
        assertEquals(1, prefs.getInt("theme_type", 1));
        PreferenceUtils.putString(ctx, "package_status", "ACTIVE");
        // Result code -1 is RESULT_OK. With the package ACTIVE by then, the result switches
        // theme_type to 2.
        shadowOf(themes).receiveResult(popup, -1, null);
        assertEquals(2, prefs.getInt("theme_type", 1));
        themes.findViewById(R.id.btn_subscription_details).performClick();
        assertTrue(next().endsWith("SubscriptionDetailActivity"));
    }

    /**
     * Opens the colour picker, clicks the given grid position and returns the dialog still open.
     */
    private Dialog pick(int position) {
        themes.findViewById(R.id.btn_pick_color).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((GridView) dialog.findViewById(R.id.grid_color_picker)).performItemClick(null, position, 0);
        return dialog;
    }

    @Test
    public void colourPickerAppliesAndDismisses() {
        PreferenceUtils.putString(ctx, "package_status", "ACTIVE");
        Dialog dialog = pick(4);
        GridView grid = dialog.findViewById(R.id.grid_color_picker);
        assertEquals(Color.BLUE, color(grid.getAdapter().getView(4, null, grid)));
        // Apply closes the dialog and shows ColorPicker.colors[4] in the preview. Applying the
        // custom theme then stores type 3 and that colour.
        dialog.findViewById(R.id.btn_apply_color_picker).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ColorPicker.colors[4], ((ColorDrawable) themes.customizeFragment.preview.getDrawable()).getColor());
        themes.findViewById(R.id.btn_apply_custom_theme).performClick();
        assertEquals(3, prefs.getInt("theme_type", 1));
        assertEquals(ColorPicker.colors[4], prefs.getInt("custom_theme_color", 0));
        // Dismissing after picking position 6 discards the pick, so the stored colour stays
        // colors[4].
        dialog = pick(6);
        dialog.findViewById(R.id.btn_dismiss_color_picker).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ColorPicker.colors[4], themes.customizeFragment.themeSettings.color);
    }
}
