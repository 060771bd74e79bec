package app.keyboard.core.shared.base;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

/**
 * The app's base screen: an activity with a fragment manager for its pagers.
 */
public class BaseActivity extends Activity {
    private FragmentManager fragmentManager;

    /** The fragment manager of this activity. */
    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this);
        }
        return fragmentManager;
    }
}
