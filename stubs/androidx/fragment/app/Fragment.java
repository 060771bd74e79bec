// Stand-in for androidx's Fragment (served only as an AAR): a part of a screen with arguments,
// attached to a context by its fragment manager, that makes its own view.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    private Bundle arguments;
    /** The context it is attached to, set by the fragment manager. */
    public Context host;

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }

    /** Makes the fragment's view. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** The context, or null when not attached. */
    public Context getContext() {
        return host;
    }

    public final String getString(int resId) {
        return host.getString(resId);
    }
}
