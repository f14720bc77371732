/*
 * Shows a PIN prompt that the user cannot back out of, and that stops background status and lock
 * work once the typed PIN equals the logged-in user's exit PIN. The constructor wires the exit
 * button and the keyboard's done action to confirmExit, and the cancel button to dismiss.
 * confirmExit reads the expected PIN from UserManager on every attempt, so a changed PIN applies
 * without recreating the dialog. On a match it calls the listener and dismisses. In table mode it
 * then relaunches DashboardActivity and finishes the host activity. In ticket mode it finishes the
 * dashboard unless the without-table preference is set.
 */
package com.ellavio.mpos.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.BaseNfcActionbarActivity;
import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.CustomButton;
import com.ellavio.mpos.utils.CustomEditText;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

public class ExitDialog extends BaseDialog {

    /**
     * Kept because confirmExit starts an activity from it and casts it to finish it. In table mode
     * it must be a BaseNfcActionbarActivity and in ticket mode a DashboardActivity, or the cast
     * throws ClassCastException.
     */
    private Context context;
    CustomEditText pinInput;
    /**
     * Holds the constructor's isTicket flag; true selects the branch that does not relaunch the
     * dashboard.
     */
    private boolean withoutTable;
    private ExitDialogListener listener;

    public ExitDialog(Context context, boolean isTicket, ExitDialogListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.n0);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps do not close the dialog, so it ends only through the
        // cancel button or a correct PIN.
        setCancelable(false);
        this.context = context;
        this.withoutTable = isTicket;
        this.listener = listener;

        pinInput = (CustomEditText) findViewById(R.id.C1);
        CustomTextView header = (CustomTextView) findViewById(R.id.v4);
        header.setText(LanguageManager.getInstance().getExitQuestion());
        pinInput.setHint(LanguageManager.getInstance().getEnterPin());

        CustomButton exitBtn = (CustomButton) findViewById(R.id.U7);
        exitBtn.setText(LanguageManager.getInstance().getExit().toUpperCase());
        CustomButton cancelBtn = (CustomButton) findViewById(R.id.F0);
        cancelBtn.setText(LanguageManager.getInstance().getCancel());

        findViewById(R.id.U7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmExit();
            }
        });
        pinInput.addTextChangedListener(new CustomKeyListener());
        // Runs Utils.showKeyboard on the input 100 ms later, after the constructor has returned and the
        // dialog can be shown.
        pinInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(pinInput);
            }
        }, 100);
        // Only the done action submits; onNext does nothing.
        pinInput.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {
            @Override
            public void onNext() {

            }

            @Override
            public void onDone() {
                confirmExit();
            }
        }));

        findViewById(R.id.F0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * There are three outcomes. Empty input shows an error toast and keeps the field. An exact
     * match exits. Anything else, including a user whose exit PIN is null, shows the wrong-PIN
     * toast and clears the field for a retry. For example, with exit PIN "1234", typing "1234"
     * exits and typing "123" clears.
     */
    protected void confirmExit() {
        String validExitPin = UserManager.getInstance().getUserEntity().getExitPin();
        String pin = pinInput.getText().toString();

        if (pin.length() == 0) {
            Utils.showLongToast(LanguageManager.getInstance().getErrorEmptyPin());
        } else if (validExitPin != null && validExitPin.equals(pin)) {
            // The listener runs before the dialog is dismissed and before any service or alarm is
            // stopped.
            if (listener != null) {
                listener.a();
            }

            dismiss();
            if (!withoutTable) {
                Utils.stopStatusService();
                Utils.cancelTopOfAppAlarm();
                WaiterPadApplication.getInstance().stopAutoLock();

                WaiterPadApplication.getInstance().setCurrentIntent(null);
                Intent i = new Intent(context, DashboardActivity.class);
                i.putExtra("from", "side_setting");
                i.putExtra("exit", "exit");
                // These flags ask Android to clear the activities above and the existing task, so
                // the dashboard comes back as the only screen.
                i.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i);

                // Each transition call comes right after the step it animates: forward after the
                // launch, backward after the host finishes.
                Global.applyForwardTransition(context);
                ((BaseNfcActionbarActivity) ExitDialog.this.context).finish();
                Global.applyBackwardTransition(context);
            } else {
                Utils.stopStatusService();
                Utils.cancelTopOfAppAlarm();
                WaiterPadApplication.getInstance().stopAutoLock();
                // When without_table_preference is true, only the services stop and the dashboard
                // stays open.
                if (!Prefs.getBoolean("without_table_preference")) {
                    ((DashboardActivity) context).finish();
                }

                Global.applyBackwardTransition(context);
            }
        } else {
            Utils.showLongToast(LanguageManager.getInstance().getWrongExitPin());
            pinInput.setText("");
        }
    }

    /**
     * a() is called at most once per dialog, only after a correct PIN and before the dismiss.
     */
    public interface ExitDialogListener {
        void a();
    }
}
