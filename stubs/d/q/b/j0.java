// Stand-in for androidx's fragment pager adapter (served only as an AAR): the pages of a pager,
// each a fragment added through the fragment manager.
package d.q.b;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class j0 {
    public final b0 fragmentManager;

    public j0(b0 fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The number of pages. */
    public abstract int c();

    /** The fragment of the page at the position. */
    public abstract Fragment getItem(int position);

    /** Makes the view of the page at the position. */
    public View instantiateItem(ViewGroup container, int position) {
        return fragmentManager.add(getItem(position), container);
    }
}
