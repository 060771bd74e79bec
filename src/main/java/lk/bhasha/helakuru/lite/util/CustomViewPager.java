package lk.bhasha.helakuru.lite.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import app.theme.select.PagerHeightUpdater;
import sd.kawwadev.gathakuru.R;

/**
 * Shows one page of its adapter at a time; its tab view gets a tab per page that selects it. The
 * container holding it is shown and hidden with showContainer; once shown and laid out, the pager
 * grows by the height of the view below it.
 */
public class CustomViewPager extends FrameLayout {
    public View bottomView;
    public int bottomViewHeight;
    public int expandedHeight;
    public TabLayout tabView;
    public int currentItem;
    private final PagerHeightUpdater heightUpdater = new PagerHeightUpdater(this);

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabView(TabLayout tabLayout) {
        tabView = tabLayout;
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        removeAllViews();
        tabView.removeAllTabs();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.instantiateItem(this, i));
            int page = i;
            tabView.newTab().view.setOnClickListener(v -> setCurrentItem(page));
        }
        setCurrentItem(0);
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == item ? VISIBLE : GONE);
            tabView.getTabAt(i).view.setSelected(i == item);
        }
    }

    /** Shows or hides the container. */
    public void showContainer(boolean show, ViewGroup container) {
        if (show) {
            bottomView = container.findViewById(R.id.view_back_feature_wizard);
        }
        container.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Heights are known only after layout; the pager grows once.
        if (bottomView != null && expandedHeight == 0 && getHeight() > 0) {
            removeCallbacks(heightUpdater);
            post(heightUpdater);
        }
    }
}
