/*
 * Shows an untitled dialog that the user cannot dismiss with the back key or an outside touch. It
 * reports that an order could not be sent, shows a message and up to two optional detail lines,
 * and passes the OK or Cancel choice to a listener before closing. The constructor builds the
 * whole view. The getters return the detail strings it was given, including the tertiary one,
 * which is stored but never displayed.
 */
package com.ellavio.mpos.controls;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;

public class SendOrderFailDialog extends BaseDialog {

    TextView messageView, primaryDetailView, secondaryDetailView;

    private String primaryDetail, secondaryDetail, tertiaryDetail;

    /**
     * Receives the user's choice. Either method runs before the dialog dismisses itself.
     */
    public interface SendOrderFailDialogListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * The argument order puts tertiaryDetail before secondaryDetail. primaryDetail and
     * secondaryDetail must not be null, because isEmpty is called on both.
     */
    public SendOrderFailDialog(Context context, String message, String primaryDetail, String tertiaryDetail, String secondaryDetail, SendOrderFailDialog.SendOrderFailDialogListener callback) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialog_send_order_fail);
        setCancelable(false);

        messageView = findViewById(R.id.tv_send_order_fail_message);
        primaryDetailView = findViewById(R.id.tv_send_order_fail_primary_detail);
        secondaryDetailView = findViewById(R.id.tv_send_order_fail_secondary_detail);

        this.primaryDetail = primaryDetail;
        this.tertiaryDetail = tertiaryDetail;
        this.secondaryDetail = secondaryDetail;

        messageView.setText(message);

        // An empty detail hides its view with GONE, so the view takes no space in the layout. The
        // secondary detail below follows the same rule.
        if (primaryDetail.isEmpty())
            primaryDetailView.setVisibility(View.GONE);
        else
            primaryDetailView.setText(primaryDetail);

        if (secondaryDetail.isEmpty())
            secondaryDetailView.setVisibility(View.GONE);
        else
            secondaryDetailView.setText(secondaryDetail);

        ((Button) findViewById(R.id.btn_ok)).setText(LanguageManager.getInstance().getOk());
        ((Button) findViewById(R.id.btn_cancel)).setText(LanguageManager.getInstance().getCancel());

        // callback may be null, and the dialog still closes on either button.
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            if (callback != null)
                callback.onConfirm();
            dismiss();
        });

        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (callback != null)
                callback.onCancel();
            dismiss();
        });
    }

    public String getTertiaryDetail() {
        return tertiaryDetail;
    }

    public String getSecondaryDetail() {
        return secondaryDetail;
    }

    public String getPrimaryDetail() {
        return primaryDetail;
    }
}
