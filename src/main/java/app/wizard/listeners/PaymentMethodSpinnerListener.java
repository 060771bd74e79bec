/*
 * Each time a payment method is selected, the recurrence spinner gets a new adapter built from
 * recurrenceOptions at the same position, so recurrenceOptions needs one entry for each method.
 * The recurrence choice starts over with each new adapter.
 */
package app.wizard.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import lk.bhasha.helakuru.lite.wizard.PaymentOptionsDialog;

import sd.kawwadev.gathakuru.R;

public class PaymentMethodSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final PaymentOptionsDialog dialog;

    public PaymentMethodSpinnerListener(PaymentOptionsDialog paymentOptionsDialog) {
        this.dialog = paymentOptionsDialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.dialog.recurrenceSpinner.setAdapter(new ArrayAdapter(this.dialog, R.layout.custom_payment_spinner_row, this.dialog.recurrenceOptions.get(position)));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
