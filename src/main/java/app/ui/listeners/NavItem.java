package app.ui.listeners;

/**
 * A drawer row: title, icon, type (0 header, 1 action, 2 section title, 3 gap) and action.
 */
public class NavItem {
    public final String title;
    public final int icon;
    public final int type;
    public final NavAction action;

    public NavItem(String title, int icon, int type, NavAction action) {
        this.title = title;
        this.icon = icon;
        this.type = type;
        this.action = action;
    }
}
