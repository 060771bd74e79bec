/*
 * Forwards a basic-package button click to the static FeaturesFragment.listener, passing the
 * owning fragment's position, which is 0 for the basic page. With no listener registered, the
 * click does nothing.
 */
package app.wizard.listeners;

import android.view.View;

import java.util.Objects;

public final class BasicPackageClickListener implements View.OnClickListener {

    public final FeaturesFragment owner;

    public BasicPackageClickListener(FeaturesFragment featuresFragment) {
        this.owner = featuresFragment;
    }

    @Override
    public final void onClick(View view) {
        FeaturesFragment featuresFragment = this.owner;
        Objects.requireNonNull(featuresFragment);
        FeaturesFragment.FeatureSelectListener featureSelectListener = FeaturesFragment.listener;
        if (featureSelectListener != null) {
            // The registered listener must be a PagerSelectionListener or the cast below throws.
            int position = featuresFragment.position;
            ((PagerSelectionListener) featureSelectListener).onFeatureSelected(position);
        }
    }
}
