/*
 * Runnable that, when run, calls showCustomizeStep on the activity held by the given
 * WizardActivity.SetupHandler, read at run time.
 */
package app.wizard.listeners;

import lk.bhasha.helakuru.lite.wizard.WizardActivity;

public final class WizardActivityRunnable implements Runnable {

    public final WizardActivity.SetupHandler owner;

    public WizardActivityRunnable(WizardActivity.SetupHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void run() {
        // The handler's enclosing activity
        WizardActivity wizardActivity = this.owner.activity;
        wizardActivity.showCustomizeStep();
    }
}
