package app.keyboard.core.shared.base;

import android.app.Activity;

import d.q.b.b0;

/**
 * The app's base screen: an activity with a fragment manager for its pagers.
 */
public class BaseActivity extends Activity {
    private b0 fragmentManager;

    /** The fragment manager of this activity. */
    public b0 B() {
        if (fragmentManager == null) {
            fragmentManager = new b0(this);
        }
        return fragmentManager;
    }
}
