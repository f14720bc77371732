/*
 * Shared base for the settings pickers. It lays out a full-width, non-cancelable dialog on a
 * transparent window and fills a radio group from parallel value and label arrays. When OK is
 * pressed, it maps the checked button back to its value. Subclasses only pass the arrays, the
 * stored value and the two callbacks.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;

import java.util.function.Consumer;

/**
 * One choice among values shown by their labels: the current value (the first when none) is
 * preselected; OK hands the checked value to onChosen, Cancel runs onCancel (when given).
 */
abstract class SingleChoiceDialog extends BaseDialog {

    SingleChoiceDialog(Context context, String title, final String[] values, String[] labels, String current,
                       final Consumer<String> onChosen, final Runnable onCancel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_single_choice);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps do not close the dialog, so it ends only through OK or
        // Cancel.
        setCancelable(false);

        ((TextView) findViewById(R.id.choice_dialog_title)).setText(title);
        final RadioGroup group = findViewById(R.id.choice_dialog_group);
        for (int i = 0; i < values.length; i++) {
            RadioButton button = new RadioButton(context);
            // Ids start at 1 because getCheckedRadioButtonId returns -1 when nothing is checked.
            // Button i maps back to values[i], so labels needs at least as many entries as values.
            button.setId(i + 1);
            button.setText(labels[i]);
            group.addView(button);
            // Matching ignores case, and when several values match, the last one checked wins.
            if (values[i].equalsIgnoreCase(current) || (i == 0 && current.isEmpty())) {
                group.check(i + 1);
            }
        }

        TextView okButton = findViewById(R.id.choice_dialog_ok_button);
        okButton.setText(LanguageManager.getInstance().getOk());
        okButton.setOnClickListener(v -> {
            int checked = group.getCheckedRadioButtonId();
            // With no preselection and no tap, nothing is checked, so OK just closes without
            // calling onChosen.
            if (checked > 0) {
                onChosen.accept(values[checked - 1]);
            }
            dismiss();
        });
        TextView cancelButton = findViewById(R.id.choice_dialog_cancel_button);
        cancelButton.setText(LanguageManager.getInstance().getCancel());
        cancelButton.setOnClickListener(v -> {
            if (onCancel != null) {
                onCancel.run();
            }
            dismiss();
        });
    }
}
