package app.keyboard.listeners;

import lk.bhasha.helakuru.lite.keyboard.KeyboardService;

/**
 * Links the clip list's rows to the keyboard service they paste into.
 */
public final class KeyboardClipCallback {
    public final KeyboardService service;

    public KeyboardClipCallback(KeyboardService service) {
        this.service = service;
    }
}
