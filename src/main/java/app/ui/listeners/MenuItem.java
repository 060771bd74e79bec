package app.ui.listeners;

/**
 * A dashboard menu row: type (0 header, 1 keyboard state, 2 screen), data, icon, button label,
 * title and action.
 */
public class MenuItem<T> {
    public final int type;
    public final T data;
    public final int icon;
    public final String buttonLabel;
    public final String title;
    public final MenuAction action;

    public MenuItem(int type, T data, int icon, String buttonLabel, String title, MenuAction action) {
        this.type = type;
        this.data = data;
        this.icon = icon;
        this.buttonLabel = buttonLabel;
        this.title = title;
        this.action = action;
    }
}
