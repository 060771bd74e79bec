// Stand-in for material's TabLayout (served only as an AAR): a row of tabs, each showing its
// custom view, the selected one shaded.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    public final List<Tab> tabs = new ArrayList<>();

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The tab at the index, or null. */
    public Tab getTabAt(int index) {
        return index < tabs.size() ? tabs.get(index) : null;
    }

    /** Adds a tab at the end and returns it. */
    public Tab newTab() {
        Tab tab = new Tab(new FrameLayout(getContext()));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(0xFFE0E0E0));
        tab.view.setBackground(background);
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return tab;
    }

    public void removeAllTabs() {
        tabs.clear();
        removeAllViews();
    }

    public static class Tab {
        private View customView;
        public final FrameLayout view;

        Tab(FrameLayout view) {
            this.view = view;
        }

        public View getCustomView() {
            return customView;
        }

        /** Shows the view in the tab. */
        public Tab setCustomView(View customView) {
            this.customView = customView;
            view.removeAllViews();
            if (customView != null) {
                view.addView(customView);
            }
            return this;
        }
    }
}
