/*
 * Edits the kitchen note, held as the extra description, of one TableSale. The field is prefilled
 * with any existing note and the keyboard opens shortly after construction. Save requires
 * non-empty text: it writes the text onto the sale, notifies the listener and dismisses. Cancel
 * notifies the listener and leaves the sale untouched. Back presses do not close the dialog, so
 * every exit goes through one of the two buttons and one callback.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.utils.Utils;

public class KitchenNoteDialog extends BaseDialog {

    EditText noteInput;

    public KitchenNoteDialog(Context context, final TableSale tableSale,
            final KitchenNoteDialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.s0);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        noteInput = (EditText) findViewById(R.id.F1);
        final TextView productName = (TextView) findViewById(R.id.C4);
        productName.setText(tableSale.getDescription());
        noteInput.setHint(LanguageManager.getInstance().getEnterKitchenNote());
        // The 100 ms delay lets the keyboard request run after the constructor returns and the
        // dialog is shown.
        noteInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(noteInput);
            }
        }, 100);

        // getExtraDescription must not return null. When it is empty, the field stays blank and
        // the hint shows.
        if (tableSale.getExtraDescription().length() > 0) {
            noteInput.setText(tableSale.getExtraDescription());
        }

        Button saveBtn = (Button) findViewById(R.id.U7);
        saveBtn.setText(LanguageManager.getInstance().getOk());
        Button cancelBtn = (Button) findViewById(R.id.F0);
        cancelBtn.setText(LanguageManager.getInstance().getCancel());

        findViewById(R.id.U7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length is not trimmed, so a single space counts as a note and is saved. An
                // empty field shows a toast and keeps the dialog open, so this dialog cannot clear
                // an existing note to empty.
                if (noteInput.getText().toString().length() > 0) {
                    // The sale is changed in place before listener.onSave() runs, so the callback
                    // already sees the new note.
                    tableSale.setExtraDescription(noteInput.getText().toString());

                    if (listener != null) {
                        listener.onSave();
                    }

                    KitchenNoteDialog.this.dismiss();
                } else {
                    Utils.showLongToast(LanguageManager.getInstance().getPleaseEnterKitchenNote());
                }
            }
        });
        noteInput.addTextChangedListener(new CustomKeyListener());
        // Cancel leaves tableSale unchanged and calls onCancel() instead of onSave().
        findViewById(R.id.F0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }

                KitchenNoteDialog.this.dismiss();
            }
        });
    }

    /**
     * Each close through a button calls exactly one of these methods, before the dismiss.
     */
    public interface KitchenNoteDialogListener {
        void onCancel();

        void onSave();
    }
}
