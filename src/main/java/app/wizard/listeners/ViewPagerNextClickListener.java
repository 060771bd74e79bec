package app.wizard.listeners;

import android.view.View;

import lk.bhasha.helakuru.lite.util.CustomViewPager;
import lk.bhasha.helakuru.lite.wizard.WizardActivity;

/**
 * Pages the wizard pager forward to the target page.
 */
public final class ViewPagerNextClickListener implements View.OnClickListener {
    public final CustomViewPager pager;

    public ViewPagerNextClickListener(CustomViewPager customViewPager) {
        this.pager = customViewPager;
    }

    @Override
    public final void onClick(View view) {
        // featuresContainer is a static value read at click time, not when the listener was created.
        this.pager.showContainer(false, WizardActivity.featuresContainer);
    }
}
