/*
 * Shows the about_text string in a single TextView built in code, with no layout resource.
 */
package lk.bhasha.helakuru.lite.help;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import sd.kawwadev.gathakuru.R;

/** About the app and its producer. */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.about_text);
        setContentView(text);
    }
}
