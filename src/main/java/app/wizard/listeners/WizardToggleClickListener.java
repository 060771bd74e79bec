/*
 * Click listener that calls the wizard activity's toggle(false) on every click, ignoring which
 * view was clicked.
 */
package app.wizard.listeners;

import android.view.View;

import lk.bhasha.helakuru.lite.wizard.WizardActivity;

public final class WizardToggleClickListener implements View.OnClickListener {

    public final WizardActivity activity;

    public WizardToggleClickListener(WizardActivity wizardActivity) {
        this.activity = wizardActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.toggle(false);
    }
}
