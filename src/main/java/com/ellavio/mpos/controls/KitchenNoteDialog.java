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

/**
 * Edits the kitchen note (extra description) of a single sale line.
 */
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
        noteInput.setHint(LanguageManager.r2().I1());
        noteInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.K(noteInput);
            }
        }, 100);

        // getExtraDescription must not return null. Only a non-empty note prefills the input.
        if (tableSale.getExtraDescription().length() > 0) {
            noteInput.setText(tableSale.getExtraDescription());
        }

        Button saveBtn = (Button) findViewById(R.id.U7);
        saveBtn.setText(LanguageManager.r2().H3());
        Button cancelBtn = (Button) findViewById(R.id.F0);
        cancelBtn.setText(LanguageManager.r2().I());

        findViewById(R.id.U7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty note is never saved. The dialog stays open and shows a message, so a
                // save always leaves a non-empty note.
                if (noteInput.getText().toString().length() > 0) {
                    // The sale is changed in place before listener.b() runs, so the callback
                    // already sees the new note.
                    tableSale.setExtraDescription(noteInput.getText().toString());

                    if (listener != null) {
                        listener.b();
                    }

                    KitchenNoteDialog.this.dismiss();
                } else {
                    Utils.L(LanguageManager.r2().j4());
                }
            }
        });
        noteInput.addTextChangedListener(new CustomKeyListener());
        // Cancel leaves tableSale unchanged and calls a() instead of b().
        findViewById(R.id.F0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.a();
                }

                KitchenNoteDialog.this.dismiss();
            }
        });
    }

    public interface KitchenNoteDialogListener {
        void a();

        void b();
    }
}
