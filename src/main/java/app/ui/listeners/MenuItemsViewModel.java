/*
 * Builds two item lists, the main menu and the navigation drawer, recomputing them on every call
 * from current state. The string from e.c.b.c.a.M compared with "ACTIVE" sets the pro flag,
 * AppUtils reports whether the keyboard is enabled, the stored language picks Sinhala or English
 * labels, and FirebaseAuth decides sign-in. Nothing is cached.
 */
package app.ui.listeners;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import app.keyboard.core.shared.utils.AppUtils;
import app.theme.select.AppLanguage;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

import sd.kawwadev.gathakuru.R;
import app.prefs.PreferenceUtils;

/**
 * ViewModel building the menu items and navigation items,
 * filtered by the user's package, keyboard state and login state.
 */
public class MenuItemsViewModel extends AndroidViewModel {

    /**
     * The application context is used for preference, resource and keyboard lookups and outlives
     * any single screen.
     */
    public Application application;

    public MenuItemsViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Always returns seven items: a top item, one keyboard-status item, then five fixed entries.
     */
    public List<MenuItem<?>> getMenuItems() {
        boolean pro = e.c.b.c.a.M(application).equals("ACTIVE");
        boolean keyboardEnabled = AppUtils.isKeyboardEnabled(application);
        Context context = application;
        KeyboardState keyboardState = keyboardEnabled ? KeyboardState.KEYBOARD_ACTIVE : KeyboardState.KEYBOARD_NOT_ACTIVE;
        List<MenuItem<?>> items = new ArrayList<>();
        // The first constructor argument is 0 for the top item, 1 for the status item and 2 for
        // each fixed entry. The pro badge appears only for pro users; otherwise the icon is 0.
        items.add(new MenuItem<>(0, null, pro ? R.drawable.pro_badge : 0, "", "Exclusively for Sinhala/Tamil typing", MenuAction.NONE));
        // Reads the "prefs" file directly; when nothing is stored, the English name is the
        // default, so labels fall back to English.
        boolean sinhalaSelected = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("selected_language", AppLanguage.en.name()).equals(AppLanguage.si.name());
        if(keyboardState == KeyboardState.KEYBOARD_ACTIVE) {
            // Example: a pro user with Sinhala selected gets lbl_keyboard_active_pro_user_si, the
            // pro keyboard icon and a blank button label; a basic user with English gets
            // lbl_keyboard_active and "Upgrade".
            String message = context.getResources().getString(pro ? (sinhalaSelected ? R.string.lbl_keyboard_active_pro_user_si : R.string.lbl_keyboard_active_pro_user) : (sinhalaSelected ? R.string.lbl_keyboard_active_si : R.string.lbl_keyboard_active));
            items.add(new MenuItem<>(1, null, pro ? R.drawable.img_pro_keyboard_active_icon : R.drawable.img_basic_keyboard_active, pro ? "" : "Upgrade", message, MenuAction.ACTION_UPGRADE_PRO));
        } else {
            // A disabled keyboard always gets the warning icon and an "Enable" button, whatever
            // the package.
            String message = sinhalaSelected ? context.getResources().getString(R.string.lbl_keyboard_not_not_active_si) : context.getResources().getString(R.string.lbl_keyboard_not_not_active);
            items.add(new MenuItem<>(1, null, R.drawable.img_warning, "Enable", message, MenuAction.ACTION_ENABLE_KEYBOARD));
        }
        items.add(new MenuItem<>(2, null, R.drawable.menu_item_theme, "", "Keyboard Theme", MenuAction.ACTION_OPEN_THEME));
        items.add(new MenuItem<>(2, null, R.drawable.menu_item_settings, "", "Settings", MenuAction.ACTION_OPEN_SETTING));
        items.add(new MenuItem<>(2, null, R.drawable.menu_item_help, "", "Typing Help", MenuAction.ACTION_OPEN_HELP));
        items.add(new MenuItem<>(2, null, R.drawable.menu_item_info, "", "About", MenuAction.ACTION_OPEN_ABOUT));
        items.add(new MenuItem<>(2, null, R.drawable.menu_item_super_app, "", "Get Gathakuri Superapp", MenuAction.ACTION_OPEN_SUPER_APP));
        return items;
    }

    /**
     * Row types are 0 for the leading blank row, 2 for the upper-case section labels, 1 for
     * tappable rows and 3 for the blank row before sign-in.
     */
    public List<NavItem> getNavigationItems() {
        boolean pro = e.c.b.c.a.M(application).equals("ACTIVE");
        KeyboardState loginState = isLoggedIn() ? KeyboardState.LOGGED : KeyboardState.NOT_LOGGED;
        KeyboardState keyboardState = AppUtils.isKeyboardEnabled(application) ? KeyboardState.KEYBOARD_ACTIVE : KeyboardState.KEYBOARD_NOT_ACTIVE;
        List<NavItem> items = new ArrayList<>();
        items.add(new NavItem("",0, 0, NavAction.NONE));
        items.add(new NavItem("ACCOUNT", R.drawable.nav_producer, 2, NavAction.NONE));
        items.add(new NavItem("My Profile", R.drawable.nav_profile, 1, NavAction.OPEN_PROFILE));
        items.add(new NavItem("Language", R.drawable.nav_language, 1, NavAction.CHANGE_LANGUAGE));
        items.add(new NavItem("KEYBOARD", R.drawable.nav_producer, 2, NavAction.NONE));
        // Example: a basic user with the keyboard off gets both optional rows, fifteen in all; a
        // pro user with it on gets thirteen.
        if(!pro) {
            items.add(new NavItem("Upgrade to Pro", R.drawable.nav_upgrade, 1, NavAction.UPGRADE_PRO));
        }
        if(keyboardState == KeyboardState.KEYBOARD_NOT_ACTIVE) {
            items.add(new NavItem("Setup", R.drawable.nav_setup, 1, NavAction.SETUP_KEYBOARD));
        }
        items.add(new NavItem("Themes", R.drawable.nav_themes, 1, NavAction.OPEN_THEME));
        items.add(new NavItem("Settings", R.drawable.nav_settings, 1, NavAction.OPEN_SETTING));
        items.add(new NavItem("Help", R.drawable.nav_help, 1, NavAction.OPEN_HELP));
        items.add(new NavItem("ABOUT", R.drawable.nav_producer, 2, NavAction.NONE));
        items.add(new NavItem("Version", R.drawable.nav_version, 1, NavAction.SHOW_VERSION));
        items.add(new NavItem("Producer", R.drawable.nav_producer, 1, NavAction.DEVELOPER_INFO));
        items.add(new NavItem("", R.drawable.nav_producer, 3, NavAction.NONE));
        // The label follows login state, but the action is LOGIN_CHANGE either way.
        items.add(new NavItem(loginState == KeyboardState.LOGGED? "Sign Out" : "Sign In", R.drawable.logout_icon, 1, NavAction.LOGIN_CHANGE));
        return items;
    }

    public boolean isProUser() {
        return e.c.b.c.a.M(application).equals("ACTIVE");
    }

    /**
     * Reads through PreferenceUtils rather than the "prefs" file directly, again defaulting to the
     * English name.
     */
    public boolean isSinhalaSelected() {
        return PreferenceUtils.getString(application, "selected_language",  AppLanguage.en.name()).equals(AppLanguage.si.name());
    }

    public boolean isLoggedIn() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

}
