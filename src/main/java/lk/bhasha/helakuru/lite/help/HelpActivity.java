package lk.bhasha.helakuru.lite.help;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import sd.kawwadev.gathakuru.R;

/** Typing help: how to set up and type with the keyboard. */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.help_text);
        setContentView(text);
    }
}
