package lk.bhasha.helakuru.lite.theme.subscription;

import lk.bhasha.helakuru.lite.theme.pro.ActivateThemePopup;

/**
 * Checks the popup's number for an active subscription (request 102) every 5 s; the sixth check
 * sets mobitelRetry, so its failure ends the polling.
 */
public final class PollRunnable implements Runnable {
    public final ActivateThemePopup popup;
    public int checks;

    public PollRunnable(ActivateThemePopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if (++checks == 6) {
            checks = 0;
            popup.mobitelRetry = true;
        } else {
            popup.handler.postDelayed(this, 5000L);
        }
        SubscriptionStatusChecker checker = new SubscriptionStatusChecker(popup, 102, popup.formattedNumber);
        checker.callback = popup;
        checker.check();
    }
}
