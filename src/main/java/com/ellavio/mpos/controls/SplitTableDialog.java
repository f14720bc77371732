/*
 * Asks for a description when a table is split and passes the non-empty text to a listener. The
 * title joins the localized split label with the table name, and the keyboard opens shortly after
 * construction. The Split button and the keyboard's done action both go through submitInput. It
 * rejects empty input with a toast; otherwise it reports the text and closes.
 */
package com.ellavio.mpos.controls;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Utils;

public class SplitTableDialog extends BaseDialog {

    private EditText inputField;
    private TextView titleView;
    private Button cancelButton, confirmButton;

    private SplitTableDialogListener listener;

    public SplitTableDialog(Context context, String tableName, SplitTableDialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_split_table);
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        this.listener = listener;

        inputField = findViewById(R.id.et_split_description);
        titleView = findViewById(R.id.tv_split_table_title);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_split);

        titleView.setText(LanguageManager.getInstance().getSplit() + ": " + tableName);
        inputField.setHint(LanguageManager.getInstance().getEnterDescription());

        confirmButton.setText(LanguageManager.getInstance().getSplit());
        cancelButton.setText(LanguageManager.getInstance().getCancel());

        inputField.addTextChangedListener(new CustomKeyListener());
        // Posted with a 100 ms delay instead of being called directly, so it runs after the
        // constructor has finished building the window.
        inputField.postDelayed(() -> Utils.showKeyboard(inputField), 100);

        confirmButton.setOnClickListener(v -> submitInput());

        cancelButton.setOnClickListener(v -> dismiss());

        // Only the done action is handled. The next action does nothing.
        inputField.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onNext() {

            }

            @Override
            public void onDone() {
                submitInput();
            }
        }));

        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    /**
     * Only a length of zero is rejected, so a description made only of spaces is accepted as is.
     * listener is called without a null check and must be set.
     */
    private void submitInput() {
        if (inputField.getText().length() != 0) {
            listener.onSplitEntered(inputField.getText().toString());
            dismiss();
        } else
            Utils.showLongToast(LanguageManager.getInstance().getSplitTableDescription());
    }


    /**
     * Receives the entered description exactly as typed.
     */
    public interface SplitTableDialogListener {
        void onSplitEntered(String splitValue);
    }

}
