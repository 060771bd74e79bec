// Stand-in for androidx's fragment pager adapter (served only as an AAR): the pages of a pager,
// each a fragment added through the fragment manager.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    public final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The number of pages. */
    public abstract int getCount();

    /** The fragment of the page at the position. */
    public abstract Fragment getItem(int position);

    /** Makes the view of the page at the position. */
    public View instantiateItem(ViewGroup container, int position) {
        return fragmentManager.add(getItem(position), container);
    }
}
