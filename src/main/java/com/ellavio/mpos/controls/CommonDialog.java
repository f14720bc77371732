/*
 * A one-button alert on the shared common layout: the constructor fills in the title, message and
 * OK text, and OK closes the dialog before telling the listener.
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
 * Alert with a title, a message and an OK button. It is not cancelable, so the listener (which may
 * be null) is always told when the user closes it.
 */
public class CommonDialog extends BaseDialog {

    /**
     * Kept so that setTitle can change the shown title after construction.
     */
    private final TextView titleView;

    public CommonDialog(Context context, String title, String message, final CommonDialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        titleView = findViewById(R.id.common_dialog_title);
        titleView.setText(title);
        ((TextView) findViewById(R.id.common_dialog_message)).setText(message);
        // Only the positive button is wired, and the layout's negative button is left as the
        // layout has it.
        TextView okButton = findViewById(R.id.common_dialog_positive_button);
        okButton.setText(LanguageManager.getInstance().getOk());
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first; then the listener, if there is one, is told.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public interface CommonDialogListener {
        void onConfirm();
    }
}
