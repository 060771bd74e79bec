// Stand-in for androidx's FragmentManager (served only as an AAR): attaches fragments to its
// activity and makes their views.
package androidx.fragment.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentManager {
    public final Activity activity;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    /** Attaches the fragment and returns its view, made for the container. */
    public View add(Fragment fragment, ViewGroup container) {
        fragment.host = activity;
        return fragment.onCreateView(LayoutInflater.from(activity), container, null);
    }
}
