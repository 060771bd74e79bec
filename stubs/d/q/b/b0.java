// Stand-in for androidx's FragmentManager (served only as an AAR): attaches fragments to its
// activity and makes their views.
package d.q.b;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class b0 {
    public final Activity activity;

    public b0(Activity activity) {
        this.activity = activity;
    }

    /** Attaches the fragment and returns its view, made for the container. */
    public View add(Fragment fragment, ViewGroup container) {
        fragment.host = activity;
        return fragment.T(LayoutInflater.from(activity), container, null);
    }
}
