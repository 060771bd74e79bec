package app.wizard.listeners;

import android.content.DialogInterface;
import android.view.View;

import lk.bhasha.helakuru.lite.wizard.WizardActivity;

import lk.bhasha.helakuru.lite.theme.subscription.ContentDownloader;
import lk.bhasha.helakuru.lite.theme.subscription.DeactivateTask;

/**
 * Builds a DeactivateTask on the shared ContentDownloader with a DeactivateCallback for this
 * activity. It then blocks the wizard until the request is answered.
 */
public final class ConfirmDownloadClickListener implements DialogInterface.OnClickListener {
    public final WizardActivity activity;

    public ConfirmDownloadClickListener(WizardActivity wizardActivity) {
        activity = wizardActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WizardActivity wizardActivity = activity;
        e.c.b.c.a.runInBackground(new DeactivateTask(ContentDownloader.instance,
                new DeactivateCallback(wizardActivity), wizardActivity));
        // The next button is disabled and progress is shown before the dialog closes, so the user
        // cannot move on mid-request.
        wizardActivity.nextButton.setEnabled(false);
        wizardActivity.progressBar.setVisibility(View.VISIBLE);
        wizardActivity.isFirstTime = true;
        dialog.dismiss();
    }
}
