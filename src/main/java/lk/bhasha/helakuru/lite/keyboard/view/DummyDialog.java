package lk.bhasha.helakuru.lite.keyboard.view;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

/**
 * Asks for the microphone permission that voice typing needs (a service cannot), then closes.
 */
public class DummyDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
    }
}
