/*
 * Sets up a screen with two spinners. The method spinner gets its entries from a string array. Its
 * selection and the confirm button are handled by listeners that each receive this activity, which
 * exposes the spinners and the recurrence map as public fields.
 */
package lk.bhasha.helakuru.lite.wizard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.HashMap;

import app.wizard.listeners.PaymentConfirmClickListener;
import app.wizard.listeners.PaymentMethodSpinnerListener;
import sd.kawwadev.gathakuru.R;

/**
 * Lets the user pick a payment method and its recurrence; confirm returns both positions.
 */
public class PaymentOptionsDialog extends Activity {
    public Spinner methodSpinner, recurrenceSpinner;
    /** The recurrences offered, by payment method position. */
    public HashMap<Integer, String[]> recurrenceOptions = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_options);
        // Only method position 0 gets an entry, so a lookup for any other position returns null
        // from the HashMap.
        recurrenceOptions.put(0, getResources().getStringArray(R.array.payment_recurrences));
        methodSpinner = findViewById(R.id.spn_payment_method);
        recurrenceSpinner = findViewById(R.id.spn_payment_recurrence);
        methodSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.custom_payment_spinner_row,
                getResources().getStringArray(R.array.payment_methods)));
        methodSpinner.setOnItemSelectedListener(new PaymentMethodSpinnerListener(this));
        findViewById(R.id.btn_confirm_payment).setOnClickListener(new PaymentConfirmClickListener(this));
    }
}
