/*
 * Guards the settings behind a numeric PIN that is compared with the one kept in preferences. OK
 * and the keyboard's done action both run checkPin, and only a match closes the dialog and calls
 * onConfirm. Every way of cancelling goes through the dialog's cancel listener, so all of them
 * reach onCancel: the cancel button and, when the dialog is cancelable, back or an outside tap.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

/**
 * Asks for the settings PIN (stored under "setting_auth_key", "1234" when none is stored) before
 * settings are opened. Only the right PIN calls onConfirm; a wrong one is refused and cleared.
 */
public class ChangeSettingsDialog extends BaseDialog {

    private final EditText pinInput;
    private final ChangeSettingsDialogListener listener;

    public ChangeSettingsDialog(Context context, boolean cancelable, ChangeSettingsDialogListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The caller chooses whether back or an outside tap may close the dialog.
        setCancelable(cancelable);
        // Fires on cancel only, not on a plain dismiss.
        setOnCancelListener(dialog -> {
            if (this.listener != null) {
                this.listener.onCancel();
            }
        });

        ((TextView) findViewById(R.id.input_dialog_title)).setText(LanguageManager.getInstance().getChangeConfigSettings());
        pinInput = findViewById(R.id.input_dialog_edit_text);
        // Digits only, masked as they are typed.
        pinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pinInput.setHint(LanguageManager.getInstance().getEnterPin());
        pinInput.addTextChangedListener(new CustomKeyListener());
        pinInput.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onDone() {
                checkPin();
            }

            @Override
            public void onNext() {
            }
        }));

        TextView okButton = findViewById(R.id.input_dialog_ok_button);
        okButton.setText(LanguageManager.getInstance().getOk());
        okButton.setOnClickListener(v -> checkPin());
        TextView cancelButton = findViewById(R.id.input_dialog_cancel_button);
        cancelButton.setText(LanguageManager.getInstance().getCancel());
        // Calls cancel() rather than dismiss(), so the cancel listener above runs.
        cancelButton.setOnClickListener(v -> cancel());
        pinInput.postDelayed(() -> Utils.showKeyboard(pinInput), 100);
    }

    private void checkPin() {
        String pin = pinInput.getText().toString();
        // Read on every check, so a PIN changed in preferences applies at once.
        String settingsPin = Prefs.getString("setting_auth_key");
        if (settingsPin == null || settingsPin.isEmpty()) {
            settingsPin = "1234";
        }
        // An empty entry gets its own message and is not compared.
        if (pin.isEmpty()) {
            Utils.showLongToast(LanguageManager.getInstance().getErrorEmptyPin());
        } else if (pin.equals(settingsPin)) {
            // Uses dismiss rather than cancel, so the cancel listener stays silent on success and
            // onConfirm and onCancel never both fire.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        } else {
            Utils.showLongToast(LanguageManager.getInstance().getWrongPin());
            // A wrong PIN is cleared so the next try starts from an empty field, and the dialog
            // stays open.
            pinInput.setText("");
        }
    }

    public interface ChangeSettingsDialogListener {
        void onConfirm();

        void onCancel();
    }
}
