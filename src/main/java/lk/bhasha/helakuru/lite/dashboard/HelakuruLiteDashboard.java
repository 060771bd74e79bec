/*
 * Builds the dashboard in onCreate, where each button gets a listener object that receives this
 * activity and SettingsSyncManager.sync starts. Every onResume calls refresh, which rebuilds the
 * menu and drawer rows from MenuItemsViewModel, reloads the modules and the bulletin from storage
 * and passes the stored user to the login state listener. Row taps go to onMenuAction or
 * onNavAction, which open other screens or change the language or the sign-in state. The language
 * and logout paths call refresh themselves, because a dialog or a toast brings no new onResume.
 */
package lk.bhasha.helakuru.lite.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.account.UserStatusListener;
import app.core.main.base.settings.SettingsSyncManager;
import app.keyboard.core.shared.utils.AppUtils;
import app.prefs.PreferenceUtils;
import app.theme.select.AppLanguage;
import app.theme.select.StatusUpdater;
import app.ui.listeners.BulletinClickListener;
import app.ui.listeners.CopyTextClickListener;
import app.ui.listeners.DashboardItemClickListener;
import app.ui.listeners.DashboardWtfClickListener;
import app.ui.listeners.DrawerOpenClickListener;
import app.ui.listeners.HelpOpenListener;
import app.ui.listeners.HideViewClickListener;
import app.ui.listeners.LoginStateListener;
import app.ui.listeners.MenuAction;
import app.ui.listeners.MenuItem;
import app.ui.listeners.MenuItemHolder;
import app.ui.listeners.MenuItemsViewModel;
import app.ui.listeners.NavItem;
import app.ui.listeners.NavItemHolder;
import app.ui.listeners.NewDashboardClickListener;
import app.ui.listeners.ProfileOpenClickListener;
import app.ui.listeners.SettingsOpenListener;
import app.ui.listeners.ThemesOpenListener;
import app.util.UserSessionHelper;
import lk.bhasha.helakuru.lite.api.model.Bulletin;
import lk.bhasha.helakuru.lite.api.model.Module;
import lk.bhasha.helakuru.lite.auth.LoginActivity;
import lk.bhasha.helakuru.lite.help.AboutActivity;
import lk.bhasha.helakuru.lite.setting.SettingsActivity;
import lk.bhasha.helakuru.lite.wizard.WizardActivity;
import sd.kawwadev.gathakuru.R;

/**
 * The dashboard: the menu, the drawer, the try-out text, the bulletin and the web modules; it
 * syncs the settings and modules on start.
 */
public class HelakuruLiteDashboard extends Activity {

    public TextView tryOutText;
    public List<Module> modules;
    public Bulletin bulletin;
    public DrawerLayout drawer;
    /**
     * Read by refresh for the row lists, and by the LOGIN_CHANGE case to choose between sign-out
     * and sign-in.
     */
    public MenuItemsViewModel menuViewModel;
    /**
     * A LoginStateListener on this activity; refresh gives it the stored user, and logout gives it
     * the signed-out message.
     */
    public UserStatusListener userStatusListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        menuViewModel = new MenuItemsViewModel(getApplication());
        userStatusListener = new LoginStateListener(this);
        drawer = findViewById(R.id.drawer);
        tryOutText = findViewById(R.id.txt_try_out);
        tryOutText.setOnClickListener(new NewDashboardClickListener(this));
        findViewById(R.id.btn_try).setOnClickListener(new DashboardWtfClickListener(this));
        findViewById(R.id.btn_copy).setOnClickListener(new CopyTextClickListener(this));
        findViewById(R.id.btn_menu).setOnClickListener(new DrawerOpenClickListener(this));
        findViewById(R.id.btn_profile).setOnClickListener(new ProfileOpenClickListener(this));
        findViewById(R.id.txt_bulletin).setOnClickListener(new BulletinClickListener(this));
        // The hide button gets the bulletin layout itself, not the activity, and the next refresh
        // can show that layout again.
        findViewById(R.id.btn_hide_bulletin).setOnClickListener(new HideViewClickListener(findViewById(R.id.layout_bulletin)));
        ((ListView) findViewById(R.id.list_modules)).setOnItemClickListener(new DashboardItemClickListener(this));
        // Runs once per creation, while refresh runs on every resume.
        new SettingsSyncManager(this).sync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on each resume picks up state changed on other screens, such as a sign-in or
        // a new language.
        refresh();
    }

    /** Lists the menu, the drawer, the stored modules and bulletin for the current state. */
    public void refresh() {
        LinearLayout menu = findViewById(R.id.layout_menu);
        // Old rows are removed first, so repeated refreshes do not append duplicate rows.
        menu.removeAllViews();
        List<MenuItem<?>> menuItems = menuViewModel.getMenuItems();
        for (int i = 0; i < menuItems.size(); i++) {
            MenuItemHolder holder = new MenuItemHolder(getLayoutInflater().inflate(R.layout.item_row, menu, false));
            // Each row's listener ignores the position and routes the item's action to
            // onMenuAction.
            holder.itemSelectListener = (position, item) -> onMenuAction(item.action);
            holder.bind(i, menuItems.get(i));
            menu.addView(holder.itemView);
        }
        LinearLayout nav = findViewById(R.id.layout_nav);
        nav.removeAllViews();
        List<NavItem> navItems = menuViewModel.getNavigationItems();
        for (int i = 0; i < navItems.size(); i++) {
            NavItemHolder holder = new NavItemHolder(getLayoutInflater().inflate(R.layout.item_row, nav, false));
            // Drawer rows pass the whole NavItem, since onNavAction switches on its action field.
            holder.itemSelectListener = (position, item) -> onNavAction(item);
            holder.bind(i, navItems.get(i));
            nav.addView(holder.itemView);
        }
        // The stored list is read only when modules_available is true; otherwise an empty list
        // replaces any earlier one.
        modules = PreferenceUtils.prefs(this).getBoolean("modules_available", false)
                ? (List<Module>) AppUtils.readObject(this, "modules") : new ArrayList<>();
        ((ListView) findViewById(R.id.list_modules)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, modules));
        String stored = PreferenceUtils.getString(this, "bulletin", null);
        // With no stored bulletin string the bulletin is null, which clears the text and hides the
        // row; a stored string is parsed as JSON into a Bulletin.
        bulletin = stored == null ? null : new Gson().fromJson(stored, Bulletin.class);
        ((TextView) findViewById(R.id.txt_bulletin)).setText(bulletin == null ? "" : bulletin.getMessage());
        findViewById(R.id.layout_bulletin).setVisibility(bulletin == null ? View.GONE : View.VISIBLE);
        // The user stored at this moment, after any sign-in or sign-out, goes to the listener on
        // every refresh.
        userStatusListener.onUserLoaded(UserSessionHelper.getUser(this));
    }

    /**
     * Maps a menu action to a screen. The theme, setting and help cases call a listener's onClick
     * directly with a null view, so those listeners must not use the view. Unlisted actions do
     * nothing.
     */
    public void onMenuAction(MenuAction action) {
        switch (action) {
            case ACTION_ENABLE_KEYBOARD:
                openWizard();
                break;
            case ACTION_UPGRADE_PRO:
                openUpgradeDialog();
                break;
            case ACTION_OPEN_THEME:
                new ThemesOpenListener(this).onClick(null);
                break;
            case ACTION_OPEN_SETTING:
                new SettingsOpenListener(this).onClick(null);
                break;
            case ACTION_OPEN_HELP:
                new HelpOpenListener(this).onClick(null);
                break;
            case ACTION_OPEN_ABOUT:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case ACTION_OPEN_SUPER_APP:
                // Opens super_app_url with ACTION_VIEW, so the system picks the app that handles
                // the link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.super_app_url))));
                break;
            default:
                break;
        }
    }

    public void onNavAction(NavItem item) {
        // Several drawer actions reuse onMenuAction, so both lists open the same screens.
        switch (item.action) {
            case OPEN_PROFILE:
                new ProfileOpenClickListener(this).onClick(null);
                break;
            case CHANGE_LANGUAGE:
                // Item 0 maps to AppLanguage.si and item 1 to AppLanguage.en.
                new AlertDialog.Builder(this).setItems(new String[]{"සිංහල", "English"}, (dialog, which) -> {
                    AppLanguage language = which == 0 ? AppLanguage.si : AppLanguage.en;
                    // The language is stored under selected_language and also applied, and
                    // SettingsActivity's static languageChanged flag is set; refresh then rebuilds
                    // the rows.
                    PreferenceUtils.putString(this, "selected_language", language.name());
                    PreferenceUtils.setLanguage(this, language);
                    SettingsActivity.languageChanged = true;
                    refresh();
                }).show();
                break;
            case UPGRADE_PRO:
                openUpgradeDialog();
                break;
            case SETUP_KEYBOARD:
                openWizard();
                break;
            case OPEN_THEME:
                onMenuAction(MenuAction.ACTION_OPEN_THEME);
                break;
            case OPEN_SETTING:
                onMenuAction(MenuAction.ACTION_OPEN_SETTING);
                break;
            case OPEN_HELP:
                onMenuAction(MenuAction.ACTION_OPEN_HELP);
                break;
            case SHOW_VERSION:
                try {
                    // A failed package lookup only prints the stack trace, and no toast appears.
                    Toast.makeText(this, "Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName, Toast.LENGTH_SHORT).show();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case DEVELOPER_INFO:
                onMenuAction(MenuAction.ACTION_OPEN_ABOUT);
                break;
            case LOGIN_CHANGE:
                if (menuViewModel.isLoggedIn()) {
                    // The logout status is sent before signOut, while getCurrentUser still returns
                    // the user.
                    StatusUpdater.update(FirebaseAuth.getInstance().getCurrentUser(), getApplicationContext(), "logout", false, null);
                    FirebaseAuth.getInstance().signOut();
                    // The saved user is then replaced with null, and T0 runs before the listener
                    // and the row rebuild.
                    e.c.b.c.a.saveUser(this, null);
                    e.c.b.c.a.T0(this);
                    userStatusListener.onStatusChanged(R.string.msg_signed_out);
                    Toast.makeText(this, R.string.msg_signed_out, Toast.LENGTH_SHORT).show();
                    // Refreshing here redraws the drawer in the signed-out state, since no new
                    // screen opens.
                    refresh();
                } else {
                    startLogin();
                }
                break;
            default:
                break;
        }
    }

    public void openWizard() {
        Intent intent = new Intent(this, WizardActivity.class);
        // The wizard gets extra_from_dashboard set to true, and it and the login screen open with
        // the same slide animations.
        intent.putExtra("extra_from_dashboard", true);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void openUpgradeDialog() {
        // Started without a result request; launch_wizard is set to true, and activation_type is
        // left to the dialog's default of 1.
        startActivity(new Intent(this, UpgradeToProDialog.class).putExtra("launch_wizard", true));
    }

    public void startLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /** Brings up the keyboard on the try-out text. */
    public void handleButtonClick() {
        // Focus comes first, so the input method has a focused view to show the keyboard for.
        tryOutText.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(tryOutText, 0);
    }

    public void handleClick() {
        handleButtonClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The profile dialog closed by a user without an active package.
        if (requestCode == 10001 && resultCode == 1) {
            // Any other request code or result is ignored here.
            openUpgradeDialog();
        }
    }
}
