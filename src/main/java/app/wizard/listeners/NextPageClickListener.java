/*
 * Click handler that asks the activity's features pager to show the shared features container.
 */
package app.wizard.listeners;

import android.view.View;

import lk.bhasha.helakuru.lite.wizard.WizardActivity;

public final class NextPageClickListener implements View.OnClickListener {
    public final WizardActivity activity;

    public NextPageClickListener(WizardActivity wizardActivity) {
        activity = wizardActivity;
    }

    @Override
    public final void onClick(View view) {
        // True shows the container; PagerSelectionListener passes false to hide it again.
        activity.featuresPager.showContainer(true, WizardActivity.featuresContainer);
    }
}
