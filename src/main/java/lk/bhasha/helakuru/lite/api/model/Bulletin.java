package lk.bhasha.helakuru.lite.api.model;

/**
 * The dashboard's bulletin: its message and what a tap on it does.
 */
public class Bulletin {
    public String message;
    public String clickType;
    public ClickAction clickAction;

    public String getMessage() {
        return message;
    }

    public String getClickType() {
        return clickType;
    }

    public ClickAction getClickAction() {
        return clickAction;
    }

    /** The screen a tap opens, as a class name. */
    public static class ClickAction {
        public String activity;

        public String getActivity() {
            return activity;
        }
    }
}
