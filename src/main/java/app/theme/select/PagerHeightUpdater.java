/*
 * Grows the pager by its bottom view's height and stores the result as expandedHeight. For a 600
 * px pager with a 120 px bottom view, both the layout height and expandedHeight become 720.
 */
package app.theme.select;

import android.widget.RelativeLayout;

import lk.bhasha.helakuru.lite.util.CustomViewPager;

public final class PagerHeightUpdater implements Runnable {
    public final CustomViewPager pager;

    public PagerHeightUpdater(CustomViewPager customViewPager) {
        this.pager = customViewPager;
    }

    @Override
    public final void run() {
        CustomViewPager customViewPager = this.pager;
        // getHeight reads 0 before layout, so this gives useful numbers only after both views are
        // laid out.
        customViewPager.bottomViewHeight = customViewPager.bottomView.getHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customViewPager.getLayoutParams();
        layoutParams.height = customViewPager.getHeight() + customViewPager.bottomViewHeight;
        customViewPager.expandedHeight = customViewPager.getHeight() + customViewPager.bottomViewHeight;
        customViewPager.setLayoutParams(layoutParams);
    }
}
