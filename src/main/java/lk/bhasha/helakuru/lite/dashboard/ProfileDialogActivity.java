/*
 * Fills the shared dialog layout from the current Firebase user and the package check, then hands
 * the close and confirm buttons to listener objects that get this activity. The message has two
 * lines: the phone number, or an empty line when no one is signed in, then PRO when M's value
 * equals "ACTIVE" and BASIC otherwise.
 */
package lk.bhasha.helakuru.lite.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseAuth;

import app.ui.listeners.ProfileDialogCloseListener;
import app.ui.listeners.ProfileUpgradeListener;
import sd.kawwadev.gathakuru.R;

/**
 * The signed-in user's profile: phone number and package, with upgrade and close buttons.
 */
public class ProfileDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        boolean pro = e.c.b.c.a.M(this).equals("ACTIVE");
        ((TextView) findViewById(R.id.txt_message)).setText((user == null ? "" : user.getPhoneNumber()) + "\n" + (pro ? "PRO" : "BASIC"));
        Button close = findViewById(R.id.btn_cancel);
        close.setText(R.string.btn_close);
        close.setOnClickListener(new ProfileDialogCloseListener(this));
        findViewById(R.id.btn_confirm).setOnClickListener(new ProfileUpgradeListener(this));
    }
}
