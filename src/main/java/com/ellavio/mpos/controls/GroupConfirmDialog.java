/*
 * Asks the user to pick between two options under a given message and reports the pick through a
 * listener. The confirm button carries the localized table text and the cancel button the group
 * text. Both are RippleViews whose handlers fire when the ripple animation completes, not on the
 * raw tap. The dialog is cancelable, so a back press or outside tap closes it without either
 * callback.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.CustomTextView;

public class GroupConfirmDialog extends BaseDialog {

    private CustomTextView messageText;
    private CustomTextView confirmLabel;
    private CustomTextView cancelLabel;
    private RippleView confirmButton;
    private RippleView cancelButton;

    public GroupConfirmDialog(Context context, String message, final GroupConfirmDialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.p0);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A dismissal by back press or outside tap reaches neither onConfirm nor onCancel.
        setCancelable(true);

        messageText = (CustomTextView) findViewById(R.id.Q3);
        confirmLabel = (CustomTextView) findViewById(R.id.Jd);
        cancelLabel = (CustomTextView) findViewById(R.id.Kc);
        confirmButton = (RippleView) findViewById(R.id.Y8);
        cancelButton = (RippleView) findViewById(R.id.X8);

        messageText.setText(message);
        // Because the confirm label is the table text and the cancel label the group text,
        // onConfirm means the table choice and onCancel the group choice.
        confirmLabel.setText(LanguageManager.getInstance().getTable());
        cancelLabel.setText(LanguageManager.getInstance().getGroup());

        // Confirm calls onConfirm() and cancel calls onCancel(). Each then dismisses, and a null listener only
        // skips the callback.
        confirmButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (listener != null) {
                    listener.onConfirm();
                }

                GroupConfirmDialog.this.dismiss();
            }
        });
        cancelButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (listener != null) {
                    listener.onCancel();
                }

                GroupConfirmDialog.this.dismiss();
            }
        });
    }

    /**
     * A button press runs exactly one of these methods before the dialog dismisses.
     */
    public interface GroupConfirmDialogListener {
        void onCancel();

        void onConfirm();
    }
}
