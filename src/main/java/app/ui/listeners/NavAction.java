package app.ui.listeners;

/**
 * What a drawer row does.
 */
public enum NavAction {
    NONE, OPEN_PROFILE, CHANGE_LANGUAGE, UPGRADE_PRO, SETUP_KEYBOARD, OPEN_THEME, OPEN_SETTING,
    OPEN_HELP, SHOW_VERSION, DEVELOPER_INFO, LOGIN_CHANGE
}
