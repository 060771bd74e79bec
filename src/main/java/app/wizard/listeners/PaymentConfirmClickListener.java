/*
 * Confirms the payment options dialog. The launching intent is reused as the result, carrying the
 * selected positions of the method and recurrence spinners as ints, and the dialog finishes with
 * RESULT_OK.
 */
package app.wizard.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import lk.bhasha.helakuru.lite.wizard.PaymentOptionsDialog;

public final class PaymentConfirmClickListener implements View.OnClickListener {

    public final PaymentOptionsDialog dialog;

    public PaymentConfirmClickListener(PaymentOptionsDialog paymentOptionsDialog) {
        this.dialog = paymentOptionsDialog;
    }

    @Override
    public final void onClick(View view) {
        PaymentOptionsDialog paymentOptionsDialog = this.dialog;
        Intent intent = paymentOptionsDialog.getIntent();
        // These are item positions, not labels; a spinner with no selection gives -1.
        intent.putExtra("selected_payment_method", paymentOptionsDialog.methodSpinner.getSelectedItemPosition());
        intent.putExtra("selected_payment_recurrence", paymentOptionsDialog.recurrenceSpinner.getSelectedItemPosition());
        // The result is set before finish so the caller receives it.
        paymentOptionsDialog.setResult(Activity.RESULT_OK, intent);
        paymentOptionsDialog.finish();
    }
}
