package app.ui.listeners;

/**
 * What a dashboard menu row does.
 */
public enum MenuAction {
    NONE, ACTION_UPGRADE_PRO, ACTION_ENABLE_KEYBOARD, ACTION_OPEN_THEME, ACTION_OPEN_SETTING,
    ACTION_OPEN_HELP, ACTION_OPEN_ABOUT, ACTION_OPEN_SUPER_APP
}
