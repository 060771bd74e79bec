/*
 * Toggles the wizard's payment container between collapsed and expanded by animating its layout
 * height over 500 ms with an accelerating curve. Each frame is handled by an
 * ExpandAnimationListener, which is given the start and target heights, the params and the image.
 */
package app.wizard.listeners;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lk.bhasha.helakuru.lite.wizard.WizardActivity;

public final class ExpandClickListener implements View.OnClickListener {
    public final WizardActivity activity;
    public final ImageView image;

    public ExpandClickListener(WizardActivity wizardActivity, ImageView imageView) {
        this.activity = wizardActivity;
        this.image = imageView;
    }

    @Override
    public final void onClick(View view) {
        WizardActivity wizardActivity = this.activity;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wizardActivity.paymentContainer.getLayoutParams();
        // Expand to the measured height when collapsed, otherwise collapse to zero
        int targetHeight;
        // Any height other than 0 counts as expanded, so the next click collapses it.
        if (layoutParams.height == 0) {
            // An exact width with an unspecified height measures the content's full natural
            // height, for example 300 px. That becomes the target, so the animation runs from 0 to
            // 300, and a later click runs from 300 back to 0.
            wizardActivity.paymentContainer.measure(View.MeasureSpec.makeMeasureSpec(wizardActivity.paymentContainer.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            targetHeight = wizardActivity.paymentContainer.getMeasuredHeight();
        } else {
            targetHeight = 0;
        }
        int startHeight = layoutParams.height;
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, targetHeight);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(500);
        animator.addUpdateListener(new ExpandAnimationListener(wizardActivity, targetHeight, layoutParams, this.image, startHeight));
        animator.start();
    }
}
