/*
 * Collects the cash balance that a user enters when starting a shift and passes it to a listener
 * as a double. The title shows the localized new-shift label with the current employee's name. The
 * positive button and the keyboard's done action both call confirm, which validates the text and
 * only then reports and dismisses. The negative button reports cancellation and dismisses. Back
 * and outside touches do not close the dialog, so the user leaves through the buttons.
 */
package com.ellavio.mpos.controls;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.CustomEditText;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Utils;

public class StartNewShiftDialog extends BaseDialog implements View.OnClickListener {

    private CustomButton confirmButton, cancelButton;
    private CustomEditText amountInput;
    private StartNewShiftDialogListener listener;

    public interface StartNewShiftDialogListener {
        void onCancelled();

        /**
         * currentBalance is the parsed input; for example, "125.50" arrives as 125.5.
         */
        void onShiftStarted(double currentBalance);
    }

    public StartNewShiftDialog(Context context, StartNewShiftDialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_start_new_shift);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        this.listener = listener;

        ((CustomTextView) findViewById(R.id.tv_new_shift_title)).setText(LanguageManager.getInstance().getNewShift()
                + ": " + UserManager.getInstance().getEmployeeName());

        confirmButton = findViewById(R.id.btn_positive);
        confirmButton.setText(LanguageManager.getInstance().getContinuee());
        confirmButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.btn_negative);
        cancelButton.setText(LanguageManager.getInstance().getCancel());
        cancelButton.setOnClickListener(this);

        amountInput = findViewById(R.id.et_current_balance);
        amountInput.setHint(LanguageManager.getInstance().getEnterCurrentBalance());
        amountInput.addTextChangedListener(new CustomKeyListener());
        amountInput.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onNext() {

            }

            @Override
            public void onDone() {
                confirm();
            }
        }));
    }

    /**
     * Informs the listener before dismissing. The listener must not be null.
     */
    protected void cancelShift() {
        listener.onCancelled();
        dismiss();
    }

    protected void confirm() {
        // Input made only of whitespace counts as empty and shows the prompt toast.
        if (amountInput.getText().toString().trim().length() == 0)
            Utils.showLongToast(LanguageManager.getInstance().getEnterCurrentBalance());
        else {
            try {
                // Parses the untrimmed text, but Double.parseDouble ignores surrounding
                // whitespace, so " 12 " gives 12.0. Input such as "12,5" or "abc" throws, shows
                // the same toast and leaves the dialog open.
                double t = Double.parseDouble(amountInput.getText().toString());
                listener.onShiftStarted(t);
                dismiss();
            } catch (NumberFormatException e) {
                Utils.showLongToast(LanguageManager.getInstance().getEnterCurrentBalance());
            }
        }
    }

    /**
     * Dispatches on the view ID, since both buttons share this listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_positive)
            confirm();
        if (v.getId() == R.id.btn_negative)
            cancelShift();
    }

}
