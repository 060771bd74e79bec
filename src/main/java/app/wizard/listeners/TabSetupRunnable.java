/*
 * Replaces the first two tabs of a tab layout with custom views inflated from one layout and
 * titled Basic and Pro. The Pro subtitle joins the activity's price and recurrence text, so both
 * must be set before this runs.
 */
package app.wizard.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import lk.bhasha.helakuru.lite.wizard.WizardActivity;

import sd.kawwadev.gathakuru.R;

public final class TabSetupRunnable implements Runnable {
    public final WizardActivity activity;
    public final TabLayout tabLayout;

    public TabSetupRunnable(WizardActivity wizardActivity, TabLayout tabLayout) {
        activity = wizardActivity;
        this.tabLayout = tabLayout;
    }

    @Override
    public final void run() {
        WizardActivity wizardActivity = activity;
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        TabLayout.Tab secondTab = tabLayout.getTabAt(1);
        // Each tab needs its own inflated view, because one view cannot sit in two tabs. The null
        // parent means no container supplies layout params.
        View basicTabView = LayoutInflater.from(wizardActivity).inflate(R.layout.custom_wizard_feature_tab, null);
        View proTabView = LayoutInflater.from(wizardActivity).inflate(R.layout.custom_wizard_feature_tab, null);
        TextView basicTitle = basicTabView.findViewById(R.id.tv_title_component_package_tab_view);
        TextView proTitle = proTabView.findViewById(R.id.tv_title_component_package_tab_view);
        TextView basicSubtitle = basicTabView.findViewById(R.id.tv_sub_title_component_package_tab_view);
        TextView proSubtitle = proTabView.findViewById(R.id.tv_sub_title_component_package_tab_view);
        basicSubtitle.setText(wizardActivity.getString(R.string.basic_sub_title));
        // Joins price and recurrence with a slash, so "50" and "month" give "50/month"; a null
        // field prints as "null".
        proSubtitle.setText(String.format("%s/%s", wizardActivity.priceText, wizardActivity.recurrenceText));
        proTitle.setText(wizardActivity.getString(R.string.tv_pro));
        basicTitle.setText(wizardActivity.getString(R.string.tv_basic));
        // getTabAt returns null when the layout has fewer tabs, so a missing tab is skipped and
        // its inflated view goes unused.
        if (firstTab != null) {
            firstTab.setCustomView(basicTabView);
        }
        if (secondTab != null) {
            secondTab.setCustomView(proTabView);
        }
    }
}
