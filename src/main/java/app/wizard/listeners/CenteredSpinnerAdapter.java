/*
 * Array adapter for wizard spinners that centres the text of each drop-down row. The closed
 * spinner's own view is left as the row layout draws it, and the activity argument is not kept.
 */
package app.wizard.listeners;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import lk.bhasha.helakuru.lite.wizard.WizardActivity;

public class CenteredSpinnerAdapter extends ArrayAdapter<String> {

    public CenteredSpinnerAdapter(WizardActivity wizardActivity, Context context, int resource, String[] items) {
        super(context, resource, items);
    }

    @Override // android.widget.ArrayAdapter, android.widget.BaseAdapter
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        // The cast needs the row resource to be a TextView.
        TextView textView = (TextView) super.getDropDownView(position, view, viewGroup);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
