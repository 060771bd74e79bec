/*
 * A dialog preference for vibration length in milliseconds. A seek bar from 0 to 100 edits the
 * level field live, and the label follows it. Releasing the thumb vibrates for that length as a
 * sample. The level is persisted as a long only when the dialog closes positively or through the
 * Default button, and the default is 30.
 */
package app.settings.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Vibrator;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import sd.kawwadev.gathakuru.R;

public class VibrationLevelPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
    /**
     * Working value in ms; it is not saved until onDialogClosed(true).
     */
    public long level;
    /**
     * Assigned when the dialog view binds and null before that, so updateLevelText needs a bound
     * dialog.
     */
    public TextView levelText;

    public final void updateLevelText() {
        levelText.setText(level + " ms");
    }

    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);

        SeekBar seekBar = view.findViewById(R.id.seek_bar_vibration_level);
        levelText = view.findViewById(R.id.selected_vibration_level);
        // Caps the choice at 100 ms.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);

        updateLevelText();
        // Setting the progress fires onProgressChanged when it differs. A stored level above 100
        // is clamped, so 150 becomes 100 in both the bar and the field.
        seekBar.setProgress((int) level);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            // Cancelling keeps the old persisted value, even if level changed while the dialog was
            // open.
            persistLong(level);
        }
    }

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);

        // The neutral button's listener sets 30 and persists it.
        builder.setNeutralButton("Default", new DefaultButtonListener(this));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.level = progress;
        updateLevelText();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    /**
     * Plays a sample vibration of the chosen length when the user lets go of the thumb.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(level);
    }

    protected VibrationLevelPreference() {
        super(null);
    }

    public VibrationLevelPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must contain the two ids that onBindDialogView looks up.
        setDialogLayoutResource(R.layout.dialog_vibration_level);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is read as an int, and 30 is used when it is absent.
        return a.getInt(index, 30);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // Restores the saved long with 30 as fallback, or otherwise unboxes the XML default, which
        // onGetDefaultValue returns as an Integer.
        level = restorePersistedValue ? getPersistedLong(30) : (Integer) defaultValue;
    }
}
