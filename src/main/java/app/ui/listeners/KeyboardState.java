package app.ui.listeners;

/**
 * Keyboard and sign-in states the menu builders compare.
 */
public enum KeyboardState {
    KEYBOARD_ACTIVE, KEYBOARD_NOT_ACTIVE, LOGGED, NOT_LOGGED
}
