/*
 * Receives a ContentDownloader result in the wizard. Both outcomes hide the progress bar and
 * re-enable the next button. Failure toasts the given message and leaves the wizard open; success
 * shows a long confirmation toast and leaves through finishOrOpenDashboard.
 */
package app.wizard.listeners;

import android.view.View;
import android.widget.Toast;

import lk.bhasha.helakuru.lite.theme.subscription.ContentDownloader;
import lk.bhasha.helakuru.lite.wizard.WizardActivity;

import sd.kawwadev.gathakuru.R;

public class DeactivateCallback implements ContentDownloader.ContentDownloadCallback {

    public final WizardActivity activity;

    public DeactivateCallback(WizardActivity wizardActivity) {
        this.activity = wizardActivity;
    }

    @Override
    public void onFailure(String message) {
        // The spinner is hidden and the next button re-enabled, so the wizard can go on.
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.nextButton.setEnabled(true);
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object result) {
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.nextButton.setEnabled(true);
        Toast.makeText(this.activity, R.string.tv_deactivated_toast, Toast.LENGTH_LONG).show();
        // Called only after the UI reset and the toast are done.
        this.activity.finishOrOpenDashboard();
    }
}
