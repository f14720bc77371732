/*
 * Shows a numeric input prefilled with the current quantity and reports either a valid new value
 * or a cancel to its listener. The keyboard's done action and the OK button both run confirm,
 * which validates and then closes; the cancel button reports and closes. The dialog is not
 * cancelable, so back or an outside tap cannot close it without a report.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Utils;

/**
 * Asks for a new quantity of a sale line, prefilled with the current one. Only a whole number
 * above zero is accepted.
 */
public class ChangeQuantityDialog extends BaseDialog {

    private final EditText quantityInput;
    private final ChangeQuantityListener listener;

    public ChangeQuantityDialog(Context context, int quantity, ChangeQuantityListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        ((TextView) findViewById(R.id.input_dialog_title)).setText(LanguageManager.getInstance().getEnterQuantity());
        quantityInput = findViewById(R.id.input_dialog_edit_text);
        quantityInput.setHint(LanguageManager.getInstance().getQuantity());
        quantityInput.setText(String.valueOf(quantity));
        // The prefilled value is selected, so the first key typed replaces it instead of adding to
        // it.
        quantityInput.selectAll();
        quantityInput.addTextChangedListener(new CustomKeyListener());
        quantityInput.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onDone() {
                confirm();
            }

            @Override
            public void onNext() {
            }
        }));

        TextView okButton = findViewById(R.id.input_dialog_ok_button);
        okButton.setText(LanguageManager.getInstance().getOk());
        okButton.setOnClickListener(v -> confirm());
        TextView cancelButton = findViewById(R.id.input_dialog_cancel_button);
        cancelButton.setText(LanguageManager.getInstance().getCancel());
        // Cancel tells the listener, if there is one, before the dialog closes.
        cancelButton.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onCancel();
            }
            dismiss();
        });
        // The keyboard is requested through a post delayed by 100 ms rather than during
        // construction.
        quantityInput.postDelayed(() -> Utils.showKeyboard(quantityInput), 100);
    }

    private void confirm() {
        // Starts at 0, so text that cannot be parsed falls through to the refusal below.
        int quantity = 0;
        try {
            // Surrounding blanks are trimmed, so "  7 " gives 7, while "abc", an empty field or a
            // value beyond int range throws and leaves 0.
            quantity = Integer.parseInt(quantityInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            // stays 0 and is refused below
        }
        // Zero and negative numbers are refused with a toast, and the dialog stays open for
        // another try; the listener hears nothing.
        if (quantity <= 0) {
            Utils.showLongToast(LanguageManager.getInstance().getPleaseAddQuantity());
            return;
        }
        if (listener != null) {
            listener.onQuantityChanged(quantity);
        }
        dismiss();
    }

    public interface ChangeQuantityListener {
        void onCancel();

        void onQuantityChanged(int quantity);
    }
}
