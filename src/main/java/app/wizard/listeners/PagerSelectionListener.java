/*
 * Sends a feature pick to the wizard. In pro mode, position 0 asks to confirm a downgrade and any
 * other position finishes or opens the dashboard. Outside pro mode, position 0 finishes or opens
 * the dashboard and any other position sets step to 6 and moves the flow on.
 */
package app.wizard.listeners;

import lk.bhasha.helakuru.lite.util.CustomViewPager;
import lk.bhasha.helakuru.lite.wizard.WizardActivity;

public final class PagerSelectionListener implements FeaturesFragment.FeatureSelectListener {
    public final WizardActivity activity;
    public final boolean proMode;
    public final CustomViewPager pager;

    public PagerSelectionListener(WizardActivity wizardActivity, boolean proMode, CustomViewPager pager) {
        activity = wizardActivity;
        this.proMode = proMode;
        this.pager = pager;
    }

    @Override
    public final void onFeatureSelected(int position) {
        WizardActivity wizardActivity = activity;
        if (position == 0) {
            if (proMode) {
                wizardActivity.confirmDowngrade();
            } else {
                wizardActivity.finishOrOpenDashboard();
            }
        } else if (proMode) {
            wizardActivity.finishOrOpenDashboard();
        } else {
            wizardActivity.step = 6;
            wizardActivity.advanceFlow();
        }
        // Runs after every branch, so the features container is always hidden once a pick is
        // handled.
        pager.showContainer(false, WizardActivity.featuresContainer);
    }
}
