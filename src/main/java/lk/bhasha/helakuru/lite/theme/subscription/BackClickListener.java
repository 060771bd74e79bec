/*
 * Handles a click on the subscription details screen by finishing its activity and playing the
 * back animation pair in place of the default exit.
 */
package lk.bhasha.helakuru.lite.theme.subscription;

import android.view.View;

import lk.bhasha.helakuru.lite.theme.pro.SubscriptionDetailActivity;

import sd.kawwadev.gathakuru.R;

/** Closes the subscription details with the back transition. */
public final class BackClickListener implements View.OnClickListener {
    public final SubscriptionDetailActivity activity;
    public BackClickListener(SubscriptionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
        // This must be called right after finish so the back-in and back-out animations apply to
        // this close.
        activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }
}
