/*
 * Opens a yes/no confirmation dialog on the subscription details activity, with the message and
 * button labels taken from string resources.
 */
package lk.bhasha.helakuru.lite.theme.subscription;

import android.view.View;

import lk.bhasha.helakuru.lite.theme.pro.SubscriptionDetailActivity;

import sd.kawwadev.gathakuru.R;
import app.ui.listeners.DialogCancelListener;

/** Asks the user to confirm deactivating the themes. */
public final class ConfirmDeactivateClickListener implements View.OnClickListener {
    public final SubscriptionDetailActivity activity;
    public ConfirmDeactivateClickListener(SubscriptionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DialogCancelListener cancelListener = DialogCancelListener.INSTANCE;
        // A new listener is made per click and bound to this activity, so a confirmed dialog acts
        // on the screen that opened it.
        DeactivateThemesClickListener confirmListener = new DeactivateThemesClickListener(activity);
        activity.getString(R.string.tv_alert_title);
        // The labels and listeners are passed in matching order: yes with the deactivation
        // listener, and no with the shared cancel listener instance.
        activity.showConfirmDialog(activity.getString(R.string.tv_alert_msg),
                activity.getString(R.string.btn_label_yes),
                activity.getString(R.string.btn_label_no),
                confirmListener, cancelListener);
    }
}
