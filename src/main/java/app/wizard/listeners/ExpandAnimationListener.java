/*
 * Drives a height animation of the activity's payment container frame by frame and turns an arrow
 * image in step with it. Each update rewrites the height in the shared layout params and applies
 * them to paymentContainer again.
 */
package app.wizard.listeners;

import android.animation.ValueAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lk.bhasha.helakuru.lite.wizard.WizardActivity;

/**
 * Animates paymentContainer. A targetHeight of 0 means collapse from startHeight; any other value
 * means expand from 0 up to targetHeight.
 */
public final class ExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final WizardActivity activity;
    public final int targetHeight;
    public final RelativeLayout.LayoutParams layoutParams;
    public final ImageView arrow;
    public final int startHeight;

    public ExpandAnimationListener(WizardActivity wizardActivity, int targetHeight, RelativeLayout.LayoutParams layoutParams, ImageView imageView, int startHeight) {
        activity = wizardActivity;
        this.targetHeight = targetHeight;
        this.layoutParams = layoutParams;
        arrow = imageView;
        this.startHeight = startHeight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        WizardActivity wizardActivity = activity;
        ImageView imageView = arrow;
        // Expanding: the height grows with the animated fraction, so targetHeight 400 at fraction
        // 0.25 gives height 100 and a rotation of 45 degrees.
        if (targetHeight != 0) {
            layoutParams.height = (int) (valueAnimator.getAnimatedFraction() * targetHeight);
            imageView.setRotation(valueAnimator.getAnimatedFraction() * 180.0f);
        } else {
            // Collapsing: startHeight 400 at fraction 0.25 gives 400 - 100 = 300, and the arrow
            // turns back from 180 to 135 degrees.
            layoutParams.height = (int) (startHeight - (valueAnimator.getAnimatedFraction() * startHeight));
            imageView.setRotation(180.0f - (valueAnimator.getAnimatedFraction() * 180.0f));
        }
        // The params must be set again for the container to lay out with the changed height.
        wizardActivity.paymentContainer.setLayoutParams(layoutParams);
    }
}
