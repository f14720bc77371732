/*
 * A two-button confirmation dialog on the shared common layout. The constructors build the views
 * and set default OK and Cancel texts, and the chained setters replace texts or the listener
 * afterwards, each returning the dialog. Both buttons lead to onClick, which closes the dialog
 * first and then calls confirm or cancel. The dialog is not cancelable, so a reply comes only
 * through a button.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;

/**
 * Question with a confirm and a cancel button; either closes the dialog and then tells the
 * listener (which may be null). Texts can be given to the constructor or set in a chain.
 */
public class CommonConfirmDialog extends BaseDialog implements View.OnClickListener {

    private final TextView titleView;
    private final TextView messageView;
    private final TextView positiveButton;
    private final TextView negativeButton;
    /**
     * Not final, because setListener can set or replace it after construction.
     */
    private CommonConfirmDialogListener listener;

    public CommonConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        titleView = findViewById(R.id.common_dialog_title);
        messageView = findViewById(R.id.common_dialog_message);
        positiveButton = findViewById(R.id.common_dialog_positive_button);
        negativeButton = findViewById(R.id.common_dialog_negative_button);
        // Made visible here whatever the layout sets, since this dialog uses both buttons.
        negativeButton.setVisibility(View.VISIBLE);
        positiveButton.setText(LanguageManager.getInstance().getOk());
        negativeButton.setText(LanguageManager.getInstance().getCancel());
        // One handler serves both buttons, and onClick tells them apart by identity.
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    public CommonConfirmDialog(Context context, String title, String message, CommonConfirmDialogListener listener) {
        this(context);
        // The button texts keep the defaults set by the base constructor, OK and Cancel.
        setTitle(title).setMessage(message).setListener(listener);
    }

    public CommonConfirmDialog(Context context, String title, String message, String positiveText, CommonConfirmDialogListener listener) {
        this(context, title, message, listener);
        // Only the confirm text is replaced; the cancel button keeps Cancel.
        setPositiveText(positiveText);
    }

    /**
     * For String arguments this overload of Dialog.setTitle is chosen; it writes into the layout's
     * title view, since the window was built without a title feature.
     */
    public CommonConfirmDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public CommonConfirmDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public CommonConfirmDialog setPositiveText(String text) {
        positiveButton.setText(text);
        return this;
    }

    public CommonConfirmDialog setNegativeText(String text) {
        negativeButton.setText(text);
        return this;
    }

    public CommonConfirmDialog setListener(CommonConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, also when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        // Any view other than the confirm button counts as cancel.
        if (v == positiveButton) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    public interface CommonConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }
}
