package com.ellavio.mpos.activities;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityLogoutBinding;
import com.ellavio.mpos.asynctasks.LoginCashierAsync;
import com.ellavio.mpos.asynctasks.LogoutCashierAsync;
import com.ellavio.mpos.asynctasks.PrintAsynTask;
import com.ellavio.mpos.asynctasks.PrintAsyncTaskAdyen;
import com.ellavio.mpos.controls.ChangeSettingsDialog;
import com.ellavio.mpos.controls.CommonConfirmDialog;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.CustomKeyListener;
import com.ellavio.mpos.controls.LogoutDialog;
import com.ellavio.mpos.controls.TextEditorCallback;
import com.ellavio.mpos.controls.TextEditorListener;
import com.ellavio.mpos.entities.ConfigureDeviceData;
import com.ellavio.mpos.entities.PointOfSaleCollection;
import com.ellavio.mpos.entities.reqres.LoginCashierRequest;
import com.ellavio.mpos.entities.reqres.LoginCashierResponse;
import com.ellavio.mpos.entities.reqres.LogoutCashierRequest;
import com.ellavio.mpos.entities.reqres.LogoutCashierResponse;
import com.ellavio.mpos.entities.reqres.PrintTicketRequest;
import com.ellavio.mpos.entities.reqres.cashreportadyen.Criteria;
import com.ellavio.mpos.entities.reqres.cashreportadyen.GetCashReportJsonRequest;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.PrintingManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.managers.VersionManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogoutActivity extends BaseNfcActionbarActivity implements BaseNfcActionbarActivity.BaseNFCReaderAppLockCallback, LogoutCashierAsync.LogoutListener{

    /**
     * Output stream of the shared Bluetooth socket; connectPrinterAndPrint sets it, and
     * writePrintData sets it again and is the one that writes to it.
     */
    private OutputStream printStream;
    /**
     * Most recent PIN-checking login started from validateAndLogin; its reply goes to
     * resultHandler, not to cashierLoginHandler.
     */
    private LoginCashierAsync loginCashierTask;
    private ActivityLogoutBinding binding;
    /**
     * Receives the reply of the login started in onCreate with the stored PIN; only message code 1
     * is handled and any other code is ignored.
     */
    private Handler cashierLoginHandler;
    /**
     * Becomes true only when that first login succeeded and returned a shift configuration; while
     * it is false, validateAndLogin checks the PIN with the server even when it matches the stored
     * one.
     */
    private boolean cashierInfoLoaded;
    /**
     * Latest server answer to the logout; it is stored before any printing starts so
     * handleLogoutResult can act on it after the print finishes or fails.
     */
    private LogoutCashierResponse logoutResponse;
    /**
     * Shared by the manual PIN login and both print tasks; its switch handles codes 1, 2, 98 and
     * 99 and ignores any other code.
     */
    private Handler resultHandler;
    /**
     * Ticket bytes kept across the Bluetooth device picker so onActivityResult can still write
     * them.
     */
    private byte[] printData;
    /**
     * Sent as the third byte of the format command written before every direct print.
     */
    private byte printMode;
    /**
     * Settings dialog opened from the printer-not-configured prompt; it is cleared only when the
     * user cancels it.
     */
    private ChangeSettingsDialog settingsDialog;


    private byte[] buildPrintBytes(PrintTicketRequest printData) {

        String printJsonString = toJson(printData.getPrintData());

        byte[] printBytes = null;

        try {
            JSONObject jsonObj = new JSONArray(printJsonString).getJSONObject(0);
            JSONArray jsonDataArray = jsonObj.getJSONArray("data");

            printBytes = new byte[jsonDataArray.length()];

            for (int i = 0; i < jsonDataArray.length(); i++) {

                printBytes[i] = (byte) jsonDataArray.getInt(i);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return printBytes;
    }

    private String toJson(Object printData) {

        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(printData);
    }

    /**
     * Fills hints and labels from LanguageManager and string resources, hides the balance row of
     * each payment method that is not counted, then picks each field's keyboard action from which
     * later rows stay visible.
     */
    private void setupFormFields(){
        binding.drawerCashInput.setHint(LanguageManager.getInstance().getDrawerCashHint());
        binding.cardBalanceInput.setHint(LanguageManager.getInstance().getCardBalanceHint());
        binding.invoiceBalanceInput.setHint(getString(R.string.invoice_balance_hint));
        binding.valueBalanceInput.setHint(getString(R.string.value_balance_hint));
        binding.pinInput.setHint(LanguageManager.getInstance().getPinHint());
        binding.noBalanceCheck.setText(LanguageManager.getInstance().getNoBalanceText());
        // Both balance choices start unchecked, so validateAndLogin asks the user to pick one.
        // This runs before setupEditorListeners, so these calls fire no toggle handlers.
        binding.noBalanceCheck.setChecked(false);
        binding.balanceCheck.setText(LanguageManager.getInstance().getEnterBalanceText());
        binding.balanceCheck.setChecked(false);
        binding.drawerCashLabel.setText(LanguageManager.getInstance().getDrawerCashLabel());
        binding.cardBalanceLabel.setText(LanguageManager.getInstance().getCardBalanceLabel());
        binding.balanceTitle.setText(LanguageManager.getInstance().getBalanceTitle());
        binding.logoutButton.setText(LanguageManager.getInstance().getLogoutButtonText());
        binding.cancelButton.setText(LanguageManager.getInstance().getCancelButtonText());

        String debitTenderType = OrderManager.getInstance().getCashMethodId();

        // A row is hidden when OrderManager reports its payment method as not counted, or when the
        // method id equals the literal compared here; the same test repeats for the card, invoice
        // and value rows below.
        if (!OrderManager.getInstance().isCountMoneyMethod(debitTenderType) || (debitTenderType != null && debitTenderType.equals("00000000-0000-0000-0000-000000000000"))) {

            binding.drawerCashRow.setVisibility(View.GONE);
        }

        String creditTenderType = OrderManager.getInstance().getCardMethodId();

        if (!OrderManager.getInstance().isCountMoneyMethod(creditTenderType) || OrderManager.getInstance().getCardMethodId().equals("00000000-0000-0000-0000-000000000000")) {

            binding.cardBalanceRow.setVisibility(View.GONE);
        }

        String invoiceTenderType = OrderManager.getInstance().getInvoiceMethodId();

        if (!OrderManager.getInstance().isCountMoneyMethod(invoiceTenderType) || OrderManager.getInstance().getInvoiceMethodId().equals("00000000-0000-0000-0000-000000000000")) {

            binding.invoiceBalanceRow.setVisibility(View.GONE);
        }

        String valueTenderType = OrderManager.getInstance().getToGoAccountMethodId();

        if (!OrderManager.getInstance().isCountMoneyMethod(valueTenderType) || OrderManager.getInstance().getToGoAccountMethodId().equals("00000000-0000-0000-0000-000000000000")) {

            binding.valueBalanceRow.setVisibility(View.GONE);
        }

        // When every row is hidden, the title switches to the drawer cash title string.
        if (binding.drawerCashRow.getVisibility() == View.GONE && binding.cardBalanceRow.getVisibility() == View.GONE && binding.invoiceBalanceRow.getVisibility() == View.GONE && binding.valueBalanceRow.getVisibility() == View.GONE) {

            binding.balanceTitle.setText(getString(R.string.drawer_cash_title));
        }

        // Drawer cash gets a Next key when any later row is visible and Done otherwise. For
        // example, with only the drawer and invoice rows shown, drawer cash gets Next and invoice
        // gets Done. The action flag is OR'ed into the options the field already has.
        if (binding.cardBalanceRow.getVisibility() == View.VISIBLE || binding.invoiceBalanceRow.getVisibility() == View.VISIBLE || binding.valueBalanceRow.getVisibility() == View.VISIBLE) {

            binding.drawerCashInput.setImeOptions(binding.drawerCashInput.getImeOptions() | EditorInfo.IME_ACTION_NEXT);
        }
        else {

            binding.drawerCashInput.setImeOptions(binding.drawerCashInput.getImeOptions() | EditorInfo.IME_ACTION_DONE);
        }

        // Card and invoice follow the same rule, checked against the rows after them; the value
        // field's action is left as it is.
        if (binding.invoiceBalanceRow.getVisibility() == View.VISIBLE || binding.valueBalanceRow.getVisibility() == View.VISIBLE) {

            binding.cardBalanceInput.setImeOptions(binding.cardBalanceInput.getImeOptions() | EditorInfo.IME_ACTION_NEXT);
        }
        else {

            binding.cardBalanceInput.setImeOptions(binding.cardBalanceInput.getImeOptions() | EditorInfo.IME_ACTION_DONE);
        }

        if (binding.valueBalanceRow.getVisibility() == View.VISIBLE) {

            binding.invoiceBalanceInput.setImeOptions(binding.invoiceBalanceInput.getImeOptions() | EditorInfo.IME_ACTION_NEXT);
        }
        else {

            binding.invoiceBalanceInput.setImeOptions(binding.invoiceBalanceInput.getImeOptions() | EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * Sets the root view's top and bottom margins to the system bar insets and returns CONSUMED,
     * so no child view receives these insets. The root's layout params must be MarginLayoutParams
     * or the cast throws.
     */
    private static WindowInsetsCompat applySystemBarInsets(View view, WindowInsetsCompat insets) {

        Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = systemBarsInsets.top;
        layoutParams.bottomMargin = systemBarsInsets.bottom;
        view.setLayoutParams(layoutParams);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Keeps balanceCheck and noBalanceCheck mutually exclusive. Checking balance expands the
     * balance fields and focuses drawer cash, clearing that field unless closing balances are
     * prefilled. Unchecking it collapses the fields and moves focus to the PIN.
     */
    private void onBalanceToggleChanged(CompoundButton button, boolean isBalanceChecked) {

        if (isBalanceChecked) {

            Utils.expand(binding.balanceLayout);
            binding.drawerCashInput.requestFocus();

            if (!Prefs.getBoolean("setting_show_closing_balance")) {

                binding.drawerCashInput.setText("");
                binding.drawerCashInput.requestFocus();
            }
        }
        else {

            Utils.collapse(binding.balanceLayout);
            binding.pinInput.requestFocus();
        }

        // Setting the other box fires onOtherToggleChanged, which sets this box back to the value
        // it already has, so CompoundButton fires no further change and the pair settles: checking
        // balance unchecks no-balance, and unchecking balance checks no-balance.
        binding.noBalanceCheck.setChecked(!isBalanceChecked);
    }

    /**
     * Mirror of onBalanceToggleChanged: checking no-balance unchecks balance, which collapses the
     * fields. Once either box has been checked, one of the two stays checked.
     */
    private void onOtherToggleChanged(CompoundButton button, boolean isOtherChecked) {

        binding.balanceCheck.setChecked(!isOtherChecked);
    }

    /**
     * Acts on logoutResponse after printing ends or fails, or directly when nothing is printed. A
     * TRUE result opens the login screen. Connection and internal error codes get their own
     * dialogs, and BLOCKED_OPEN_TABLES opens LogoutDialog with the response. A null response or
     * any other failure shows the generic logout-failed dialog.
     */
    private void handleLogoutResult() {

        if (logoutResponse != null) {

            // Boolean.TRUE.equals treats a null result as a failure.
            if (Boolean.TRUE.equals(logoutResponse.getResult())) {

                logoutToLogin();
            }
            else {

                if ("CSP_SERVICE_CONNECTION_ERROR".equals(logoutResponse.getErrorCode())) {

                    CommonDialog failureDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getConnectionErrorMessage(), null);
                    failureDialog.show();
                }
                else if ("CSP_SERVICE_INTERNAL_SYSTEM_ERROR".equals(logoutResponse.getErrorCode())) {

                    CommonDialog failureDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getInternalErrorMessage(), null);
                    failureDialog.show();
                }
                else if ("BLOCKED_OPEN_TABLES".equals(logoutResponse.getErrorCode())) {

                    LogoutDialog logoutDialog = new LogoutDialog(LogoutActivity.this, logoutResponse);
                    logoutDialog.show();
                }
                else {

                    CommonDialog failureDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getLogoutFailedTitle(), LanguageManager.getInstance().getLogoutFailedMessage(), null);
                    failureDialog.show();
                }
            }
        }
        else if (logoutResponse == null) {

            CommonDialog failureDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getLogoutFailedTitle(), LanguageManager.getInstance().getLogoutFailedMessage(), null);
            failureDialog.show();
        }
    }

    /**
     * Writes the format command, the ticket bytes and five bytes of value 13 to the Bluetooth
     * socket, then flushes. Success ends in handleLogoutResult, and so does an IOException,
     * through showErrorMessage. A failed print therefore still lets a successful logout go on to
     * the login screen.
     */
    private void writePrintData() {

        try {

            // Fetches the stream again from the shared socket, replacing whatever
            // connectPrinterAndPrint stored. Both callers reach this point only when the socket is
            // non-null.
            printStream = WaiterPadApplication.bluetoothSocket.getOutputStream();

            byte[] printFormat = {0x1B, '!', printMode};
            printStream.write(printFormat);
            printStream.write(printData);

            printStream.write(13);
            printStream.write(13);
            printStream.write(13);
            printStream.write(13);
            printStream.write(13);

            printStream.flush();

            handleLogoutResult();
        }
        catch (IOException e) {

            e.printStackTrace();
            showErrorMessage(null);
        }
    }

    /**
     * Creates both handlers on the main thread. This must run before onCreate starts the login
     * that is given cashierLoginHandler, because the field is read at that point.
     */
    private void createHandlers() {

        resultHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);

                switch (msg.what) {

                    // Reply to the PIN check started in validateAndLogin. Success continues to
                    // collectBalancesAndLogout; a failure maps the connection and internal error
                    // codes to their messages and any other code to the invalid-cashier message.
                    // msg.obj must be a LoginCashierResponse.
                    case 1:

                        LoginCashierResponse response = (LoginCashierResponse)msg.obj;

                        if (response.isResult()) {

                            collectBalancesAndLogout();
                        }
                        else {

                            if (response.getErrorCode() != null && response.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {

                                CommonDialog failureDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getConnectionErrorMessage(), null);
                                failureDialog.show();
                            }
                            else if (response.getErrorCode() != null && response.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {

                                CommonDialog failureDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getInternalErrorMessage(), null);
                                failureDialog.show();
                            }
                            else {

                                CommonDialog failureDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getInvalidCashierMessage(), null);
                                failureDialog.show();
                            }
                        }

                        break;

                    // The request failed with no usable reply; only a generic dialog is shown, and
                    // no logout is attempted.
                    case 2:

                        CommonDialog requestFailedDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getRequestFailedMessage(), null);
                        requestFailedDialog.show();

                        break;

                    // The print finished, so the logout continues with the stored response.
                    case 98:

                        handleLogoutResult();

                        break;

                    // The print failed: shows the text sent with the message, or the default
                    // print-failed text when none is attached, and showErrorMessage then continues
                    // the logout.
                    case 99:

                        if (msg.obj != null) {

                            showErrorMessage(msg.obj.toString());
                        }
                        else {

                            showErrorMessage(null);
                        }

                        break;
                }
            }
        };

        // Prefills the balances from the cashier's current shift once the onCreate login returns.
        cashierLoginHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                super.handleMessage(msg);

                switch (msg.what) {

                    case 1:

                        LoginCashierResponse response = (LoginCashierResponse)msg.obj;

                        // Every link of the chain must be non-null. Otherwise nothing is filled
                        // and cashierInfoLoaded stays false, which forces a PIN check with the
                        // server on logout.
                        if (response.isResult()
                                && response.getData() != null
                                && response.getData().getEmployeeConfiguration() != null
                                && response.getData().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration() != null) {

                            // Stores the shift's cash on hand in OrderManager; the drawer field
                            // below reads it back through getCashOnHand rather than from the
                            // response.
                            OrderManager.getInstance().setTotalAmount(response.getData().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getCashOnHand());

                            // The fields are filled only when closing balances are shown;
                            // onBalanceToggleChanged uses the same setting to decide whether to
                            // clear drawer cash.
                            if (Prefs.getBoolean("setting_show_closing_balance")) {

                                binding.drawerCashInput.setText(String.valueOf(OrderManager.getInstance().getCashOnHand()));
                                binding.cardBalanceInput.setText(String.valueOf(response.getData().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getEndBalanceCard()));
                                binding.invoiceBalanceInput.setText(String.valueOf(response.getData().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getEndBalanceInvoice()));
                                binding.valueBalanceInput.setText(String.valueOf(response.getData().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getEndBalanceCredit()));
                            }

                            cashierInfoLoaded = true;
                        }

                        break;
                }
            }
        };
    }

    /**
     * Shown when the user chooses to print a cash report while no printing is set up. This path
     * never calls submitLogout, so after configuring a printer the user must press logout again.
     * Confirming the settings dialog opens PrintingInstanceActivity, marked as coming from the
     * side settings.
     */
    private void showChangeSettingsPrompt() {

        CommonDialog generalDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getPrinterNotConfiguredMessage(), new CommonDialog.CommonDialogListener() {

            @Override
            public void onConfirm() {

                settingsDialog = new ChangeSettingsDialog(LogoutActivity.this, true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {

                    @Override
                    public void onCancel() {

                        settingsDialog = null;
                    }

                    @Override
                    public void onConfirm() {

                        Intent printingInstanceIntent = new Intent(LogoutActivity.this, PrintingInstanceActivity.class);
                        printingInstanceIntent.putExtra("from", "side_setting");
                        startActivity(printingInstanceIntent);
                        Global.animateForward(LogoutActivity.this);
                    }
                });

                settingsDialog.show();
            }
        });
        generalDialog.show();
    }

    /**
     * The layout's back button and the toolbar's navigation icon both go to onBackPressed, which
     * finishes with the back animation. The title is the localized cashier label, a colon and the
     * current employee's name.
     */
    private void setupToolbar(){

        binding.toolbarLayout.backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        String toolbarTitleString = LanguageManager.getInstance().getCashierLabel() + ": " + UserManager.getInstance().getEmployeeName();

        binding.toolbarLayout.titleText.setTextColor(ContextCompat.getColor(LogoutActivity.this, R.color.toolbar_title));
        binding.toolbarLayout.titleText.setText(toolbarTitleString);

        setSupportActionBar(binding.toolbarLayout.toolbar);

        binding.toolbarLayout.toolbar.setBackgroundColor(ContextCompat.getColor(LogoutActivity.this, R.color.toolbar_background));
        binding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_back);

        binding.toolbarLayout.toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
    }

    /**
     * Shows a print or logout error, then continues to handleLogoutResult. With popups enabled
     * this happens after the dialog is confirmed; otherwise it happens right after a timed message
     * whose duration comes from confirm_popup_timeout. A null message falls back to the
     * print-failed text.
     */
    private void showErrorMessage(String errorMessage) {

        if (errorMessage == null) {

            errorMessage = LanguageManager.getInstance().getPrintFailedMessage();
        }

        // Show a dialog if popups are enabled, otherwise a timed message.
        boolean enablePopupDialog = Prefs.getBoolean("setting_enable_popup");

        if (enablePopupDialog) {

            CommonDialog generalDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlertTitle(), errorMessage, new CommonDialog.CommonDialogListener() {

                @Override
                public void onConfirm() {

                    handleLogoutResult();
                }
            });
            generalDialog.show();
        }
        else {

            int popupTimeout = Prefs.getInt("confirm_popup_timeout");

            Utils.showTimedMessage(errorMessage, popupTimeout);
            handleLogoutResult();
        }
    }

    /**
     * Opens LoginActivity in a fresh task, clearing the existing task, and finishes this activity.
     * Session data, cached data and the application's logout hook are cleared afterwards in the
     * same main-thread call, so this finishes before the login screen is created.
     */
    private void logoutToLogin() {

        Intent loginIntent = new Intent(LogoutActivity.this, LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
        Global.animateForward(LogoutActivity.this);
        finish();

        Utils.clearSessionData();
        Utils.clearCachedData();

        WaiterPadApplication.getInstance().onLogout();
    }

    /**
     * Wires each balance field's Next to the next visible row, and its Done to a logout attempt
     * when the PIN field is enabled. It also wires the two toggles, the PIN field and both
     * buttons.
     */
    private void setupEditorListeners() {

        binding.drawerCashInput.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {

            @Override
            public void onNext() {

                // Drawer cash Next skips hidden rows. If no later row is visible it does nothing,
                // whereas the card and invoice fields fall back to the PIN.
                if (binding.cardBalanceRow.getVisibility() == View.VISIBLE) {

                    binding.cardBalanceInput.requestFocus();
                }
                else if (binding.invoiceBalanceRow.getVisibility() == View.VISIBLE) {

                    binding.invoiceBalanceInput.requestFocus();
                }
                else if (binding.valueBalanceRow.getVisibility() == View.VISIBLE) {

                    binding.valueBalanceInput.requestFocus();
                }
            }

            @Override
            public void onDone() {

                if (binding.pinInput.isEnabled()) {

                    validateAndLogin(false);
                }
                else {

                    Utils.showToast(LanguageManager.getInstance().getPinDisabledMessage());
                }
            }
        }));
        binding.cardBalanceInput.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {

            @Override
            public void onNext() {

                if (binding.invoiceBalanceRow.getVisibility() == View.VISIBLE) {

                    binding.invoiceBalanceInput.requestFocus();
                }
                else if (binding.valueBalanceRow.getVisibility() == View.VISIBLE) {

                    binding.valueBalanceInput.requestFocus();
                }
                else {

                    binding.pinInput.requestFocus();
                }
            }

            @Override
            public void onDone() {

                if (binding.pinInput.isEnabled()) {

                    validateAndLogin(false);
                }
                else {

                    Utils.showToast(LanguageManager.getInstance().getPinDisabledMessage());
                }
            }
        }));
        binding.invoiceBalanceInput.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {

            @Override
            public void onNext() {

                if (binding.valueBalanceRow.getVisibility() == View.VISIBLE) {

                    binding.valueBalanceInput.requestFocus();
                }
                else {

                    binding.pinInput.requestFocus();
                }
            }

            @Override
            public void onDone() {

                if (binding.pinInput.isEnabled()) {

                    validateAndLogin(false);
                }
                else {

                    Utils.showToast(LanguageManager.getInstance().getPinDisabledMessage());
                }
            }
        }));
        binding.valueBalanceInput.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {

            // The value field is the last balance row, so Next has no target.
            @Override
            public void onNext() {

            }

            @Override
            public void onDone() {

                if (binding.pinInput.isEnabled()) {

                    validateAndLogin(false);
                }
                else {

                    Utils.showToast(LanguageManager.getInstance().getPinDisabledMessage());
                }
            }
        }));
        binding.balanceCheck.setOnCheckedChangeListener((button, isChecked) -> onBalanceToggleChanged(button, isChecked));
        binding.noBalanceCheck.setOnCheckedChangeListener((button, isChecked) -> onOtherToggleChanged(button, isChecked));
        binding.pinInput.setOnEditorActionListener(new TextEditorListener(new TextEditorCallback() {

            @Override
            public void onNext() {

                // From the PIN, Next goes back to drawer cash when balances are being entered with
                // prefilled values; otherwise it submits.
                if (binding.balanceCheck.isChecked() && Prefs.getBoolean("setting_show_closing_balance")) {

                    binding.drawerCashInput.requestFocus();
                }
                else {

                    validateAndLogin(false);
                }
            }

            @Override
            public void onDone() {

                validateAndLogin(false);
            }
        }));
        binding.pinInput.addTextChangedListener(new CustomKeyListener());
        binding.logoutButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                validateAndLogin(false);
            }
        });
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Cancel leaves without logging out, the same as back.
                finish();
                Global.animateBack(LogoutActivity.this);
            }
        });
    }

    /**
     * Builds the logout request from the amounts before checking the network; with no network only
     * a dialog is shown. Otherwise LogoutCashierAsync runs on the thread pool, receives
     * shouldPrintCashReport, and reports to this activity through the LogoutListener callbacks.
     */
    private void submitLogout(double drawerCash, double creditCard, double invoice, double value, boolean userChangedBalance, boolean shouldPrintCashReport) {

        LogoutCashierRequest logoutCashierRequest = UserManager.getInstance().createLogoutRequest(userChangedBalance, drawerCash, creditCard, invoice, value);

        if (!NetworkManager.getInstance().isNetworkAvailable()) {

            CommonDialog failureDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getNoNetworkMessage(), null);
            failureDialog.show();
        }
        else {

            new LogoutCashierAsync(LogoutActivity.this, shouldPrintCashReport, LogoutActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, logoutCashierRequest);
        }
    }

    /**
     * Any failed app-lock login is reported as an invalid cashier, whatever the response holds.
     */
    @Override
    public void onAppLockLoginFailed(LoginCashierResponse response) {

        CommonDialog failureDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getInvalidCashierMessage(), null);
        failureDialog.show();
    }

    /**
     * Stores the bytes, then writes them at once if a Bluetooth socket exists. Otherwise it opens
     * BluetoothWrapperActivity with request code 8960, and printing resumes in onActivityResult.
     */
    protected void connectPrinterAndPrint(byte[] data) {

        printData = data;
        BluetoothSocket socket = WaiterPadApplication.bluetoothSocket;

        if (socket == null) {

            // No printer connected yet: let the user pick one, printing continues in onActivityResult.
            startActivityForResult(new Intent(getApplicationContext(), BluetoothWrapperActivity.class), 8960);
        }
        else {

            // The stream fetched here only fills printStream, because writePrintData fetches its
            // own; an IOException here is only logged.
            OutputStream output = null;

            try {

                output = socket.getOutputStream();
            }
            catch (IOException e) {

                e.printStackTrace();
            }

            printStream = output;
            writePrintData();
        }
    }

    /**
     * Entry point for every logout attempt. skipValidation is true only from
     * onAppLockLoginSucceeded, which has already matched the cashier, so the PIN may be empty
     * there, though a balance choice is still required. Otherwise the PIN is checked with the
     * server unless the prefill login succeeded and the typed PIN equals selected_cashier_pin. For
     * example, with stored PIN 1234 and cashierInfoLoaded true, typing 1234 goes straight to
     * collectBalancesAndLogout, while typing 4321 starts LoginCashierAsync, whose reply arrives on
     * resultHandler as code 1.
     */
    public void validateAndLogin(boolean skipValidation) {

        // Whitespace alone counts as an empty PIN, but the untrimmed text is what gets compared
        // below.
        if (binding.pinInput.getText().toString().trim().length() == 0 && !skipValidation) {

            Utils.showToast(LanguageManager.getInstance().getEnterPinMessage());
        }
        else if (!binding.noBalanceCheck.isChecked() && !binding.balanceCheck.isChecked()) {

            Utils.showToast(LanguageManager.getInstance().getSelectBalanceOptionMessage());
        }
        else {

            String cashierPin = binding.pinInput.getText().toString();

            if (!skipValidation) {

                if (!cashierInfoLoaded || !cashierPin.equals(Prefs.getString("selected_cashier_pin"))) {

                    LoginCashierRequest loginCashierRequest = UserManager.getInstance().createLoginRequest(cashierPin);

                    if (!NetworkManager.getInstance().isNetworkAvailable()) {

                        CommonDialog failureDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getNoNetworkMessage(), null);
                        failureDialog.show();
                    }
                    else {

                        loginCashierTask = new LoginCashierAsync(LogoutActivity.this, resultHandler, true);
                        loginCashierTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loginCashierRequest);
                    }
                }
                else {

                    collectBalancesAndLogout();
                }
            }
            else {

                collectBalancesAndLogout();
            }
        }
    }

    /**
     * Receives the logout result along with an optional ticket. The response is stored first so
     * that every later path can finish through handleLogoutResult. A failure with an error code
     * shows its dialog here, and a failure without one goes to handleLogoutResult, which shows the
     * generic failure. On success, printing_pref_co picks how the ticket is printed; any value
     * other than the four compared leaves the screen as it is.
     */
    @Override
    public void onLogoutWithTicket(LogoutCashierResponse response, PrintTicketRequest printTicketRequest) {

        logoutResponse = response;

        if (response != null) {

            if (response.getResult() == null || !response.getResult()) {

                if (response.getErrorCode() != null) {

                    if (response.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {

                        CommonDialog failureDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getConnectionErrorMessage(), null);
                        failureDialog.show();
                    }
                    else if (response.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {

                        CommonDialog failureDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getInternalErrorMessage(), null);
                        failureDialog.show();
                    }
                    else if (response.getErrorCode().equals("BLOCKED_OPEN_TABLES")) {

                        LogoutDialog logoutDialog = new LogoutDialog(LogoutActivity.this, response);
                        logoutDialog.show();
                    }
                    else {

                        CommonDialog failureDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getLogoutFailedTitle(), LanguageManager.getInstance().getLogoutFailedMessage(), null);
                        failureDialog.show();
                    }
                }
                else {

                    handleLogoutResult();
                }
            }
            else {

                // A successful logout without a ticket is reported as a print failure, after which
                // showErrorMessage still goes on to the login screen.
                if (printTicketRequest == null) {

                    showErrorMessage(null);
                }
                else {

                    if (Prefs.getString("printing_pref_co").equals("direct_printing_co")) {

                        // Direct printing needs more than 20 bytes; a null or shorter array is
                        // treated as a failed print.
                        byte[] printBytes = buildPrintBytes(printTicketRequest);

                        if (printBytes != null && printBytes.length > 20) {

                            connectPrinterAndPrint(printBytes);
                        }
                        else {

                            showErrorMessage(null);
                        }
                    }
                    else if (Prefs.getString("printing_pref_co").equals("no_printing_co")) {

                        handleLogoutResult();
                    }
                    else if (Prefs.getString("printing_pref_co").equals("dispatcher_printing_co")) {

                        // The dispatcher task reports through resultHandler, where codes 98 and 99
                        // resume the logout.
                        new PrintAsynTask(LogoutActivity.this, resultHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, printTicketRequest);
                    }
                    else if (Prefs.getString("printing_pref_co").equals("printing_adyen")) {
                        // This branch does not use printTicketRequest. Instead, the task gets a
                        // JSON cash report request holding the current sales shift id and the
                        // request context.
                        if (VersionManager.isAdyenPrintingSupported()) {
                            GetCashReportJsonRequest paymentRequest = new GetCashReportJsonRequest();
                            Criteria criteria = new Criteria();
                            criteria.setSalesShiftId(UserManager.getInstance().getUserEntity().getSalesShiftId());
                            paymentRequest.setContext(WaiterPadApplication.getRequestContext());
                            paymentRequest.setCriteria(criteria);
                            Log.d("TAG", "printAdyenCashReport: " + new Gson().toJson(paymentRequest));
                            String mData = new Gson().toJson(paymentRequest);
                            new PrintAsyncTaskAdyen(LogoutActivity.this, resultHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mData);
                        } else {
                            // When this version lacks support, the user is told, and confirming
                            // continues the logout without printing.
                            new CommonDialog(LogoutActivity.this
                                    , LanguageManager.getInstance().getAlertTitle()
                                    , getString(R.string.adyen_printing_not_supported)
                                    , new CommonDialog.CommonDialogListener() {
                                @Override
                                public void onConfirm() {
                                    handleLogoutResult();
                                }
                            }).show();
                        }
                    }
                }
            }
        }
        else {

            // A null response also ends in the generic logout-failed dialog.
            handleLogoutResult();
        }
    }

    /**
     * Result without a ticket: it is stored and acted on at once.
     */
    @Override
    public void onLogoutComplete(LogoutCashierResponse response) {

        logoutResponse = response;
        handleLogoutResult();
    }

    /**
     * Resumes direct printing after the Bluetooth picker. The result code is ignored, and the
     * decision rests on whether the shared socket is now set. The main thread pauses 100 ms before
     * writing. Any exception, including one from the pause, ends in showErrorMessage, which
     * continues the logout.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 8960:

                try {

                    if (WaiterPadApplication.bluetoothSocket != null) {

                        Thread.sleep(100);
                        writePrintData();
                    }
                    else {

                        showErrorMessage(null);
                    }
                }
                catch (Exception e) {

                    showErrorMessage(null);
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {

        finish();
        Global.animateBack(LogoutActivity.this);
    }

    /**
     * Utils.prepareActivity runs before super.onCreate. The handlers are created before the
     * prefill login that needs cashierLoginHandler, and setupFormFields unchecks the toggles
     * before setupEditorListeners attaches their listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        Utils.prepareActivity(LogoutActivity.this, true);
        super.onCreate(savedInstanceState);

        binding = ActivityLogoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);

        WindowInsetsControllerCompat lightInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());

        if (lightInsetsController != null) {

            lightInsetsController.setAppearanceLightStatusBars(true);
        }

        // The root's margins follow the system bars through applySystemBarInsets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, insets) -> applySystemBarInsets(view, insets));

        EventLogManager.getInstance(LogoutActivity.this).logEvent(4, LogoutActivity.class.getSimpleName());

        cashierInfoLoaded = false;

        setupToolbar();
        setupFormFields();
        setupEditorListeners();
        createHandlers();

        // App lock is turned on here and off in onStop; its results come back through
        // onAppLockLoginSucceeded and onAppLockLoginFailed.
        activateAppLock();
        setAppLockCallback(this, true);

        // Starts the background login with the stored PIN; its reply only prefills balances
        // through cashierLoginHandler and never logs out.
        String cashierPin = Prefs.getString("selected_cashier_pin");
        LoginCashierRequest loginCashierRequest = UserManager.getInstance().createLoginRequest(cashierPin);
        new LoginCashierAsync(LogoutActivity.this, cashierLoginHandler, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loginCashierRequest);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventLogManager.getInstance(LogoutActivity.this).logEvent(5, LogoutActivity.class.getSimpleName());
    }

    @Override
    protected void onStop() {

        super.onStop();
        deactivateAppLock();
    }

    /**
     * Reads the four balance fields. Each value becomes 0.00 when its field is empty or balance
     * entry is unchecked, and text is parsed only while balance entry is checked. For example,
     * "12.5" gives 12.5, while "12,5" throws NumberFormatException and shows the invalid-amount
     * toast without logging out.
     */
    protected void collectBalancesAndLogout(){

        String drawerCash = binding.drawerCashInput.getText().toString();
        String creditCard = binding.cardBalanceInput.getText().toString();
        String invoice = binding.invoiceBalanceInput.getText().toString();
        String value = binding.valueBalanceInput.getText().toString();

        try {

            double drawerCashValue = drawerCash.length() > 0 && binding.balanceCheck.isChecked() ? Double.parseDouble(drawerCash) : 0.00;
            double creditCardValue = creditCard.length() > 0 && binding.balanceCheck.isChecked() ? Double.parseDouble(creditCard) : 0.00;
            double invoiceValue = invoice.length() > 0 && binding.balanceCheck.isChecked() ? Double.parseDouble(invoice) : 0.00;
            double valueValue = value.length() > 0 && binding.balanceCheck.isChecked() ? Double.parseDouble(value) : 0.00;

            logoutWithConfirmation(drawerCashValue, creditCardValue, invoiceValue, valueValue, binding.balanceCheck.isChecked());

        }
        catch (Exception ex) {

            // The catch also spans logoutWithConfirmation, so an exception raised there shows the
            // toast only when balance entry is checked, and shows nothing otherwise.
            if (binding.balanceCheck.isChecked()) {

                Utils.showToast(LanguageManager.getInstance().getInvalidAmountMessage());
            }
        }
    }

    /**
     * Decides whether a cash report is printed; this is asked only when balances were entered. The
     * device configuration JSON in configure_device is searched for the point of sale whose id
     * matches selected_point_of_sale, ignoring case. A mandatory report submits with printing, and
     * otherwise the user chooses print or skip. With no configuration or no collection the logout
     * is submitted without a report, and if no entry matches, the loop ends without submitting.
     */
    public void logoutWithConfirmation(double finalDrawerCashValue, double finalCreditCardValue, double finalInvoiceValue, double finalValueValue, boolean isChecked) {

        if (isChecked) {

            String config = Prefs.getString("configure_device");
            Gson gson = new Gson();
            ConfigureDeviceData cfg = gson.fromJson(config, ConfigureDeviceData.class);

            if (cfg == null || cfg.getPointOfSaleCollection() == null) {

                submitLogout(finalDrawerCashValue, finalCreditCardValue, finalInvoiceValue, finalValueValue, isChecked, false);
                return;
            }

            List<PointOfSaleCollection> pointOfSaleCollections = cfg.getPointOfSaleCollection();

            for (int i = 0; i < pointOfSaleCollections.size(); i++) {

                if (pointOfSaleCollections.get(i).getId().equalsIgnoreCase(Prefs.getString("selected_point_of_sale"))) {

                    Boolean isPrintCashReportChecked = pointOfSaleCollections.get(i).getMustPrintCashReport();

                    if (Boolean.TRUE.equals(isPrintCashReportChecked)) {

                        submitLogout(finalDrawerCashValue, finalCreditCardValue, finalInvoiceValue, finalValueValue, isChecked, true);

                    }
                    else {

                        CommonConfirmDialog printCashReport = new CommonConfirmDialog(LogoutActivity.this);
                        printCashReport.setTitle(LanguageManager.getInstance().getPrintCashReportTitle())
                                .setMessage(LanguageManager.getInstance().getPrintCashReportMessage())
                                .setPositiveText(getString(R.string.print_report))
                                .setNegativeText(getString(R.string.skip_report))
                                .setListener(new CommonConfirmDialog.CommonConfirmDialogListener() {

                                    @Override
                                    public void onCancel() {

                                        submitLogout(finalDrawerCashValue, finalCreditCardValue, finalInvoiceValue, finalValueValue, isChecked, false);
                                    }

                                    @Override
                                    public void onConfirm() {

                                        // Choosing to print without a configured printer opens the
                                        // settings prompt instead of submitting.
                                        if (!PrintingManager.getInstance().isPrintingConfigured()) {

                                            showChangeSettingsPrompt();
                                        }
                                        else {

                                            submitLogout(finalDrawerCashValue, finalCreditCardValue, finalInvoiceValue, finalValueValue, isChecked, true);
                                        }
                                    }
                                }).show();
                    }

                    // Only the first matching point of sale is used.
                    break;
                }
            }
        }
        else {

            submitLogout(finalDrawerCashValue, finalCreditCardValue, finalInvoiceValue, finalValueValue, isChecked, false);
        }
    }

    /**
     * Accepts the app-lock login only for the cashier already selected, comparing the employee
     * configuration id with selected_cashier. A match logs out without the PIN check, and any
     * other cashier gets the invalid-cashier dialog.
     */
    @Override
    public void onAppLockLoginSucceeded(LoginCashierResponse response, String modelName) {

        if (response.getData().getEmployeeConfiguration().getId().equals(Prefs.getString("selected_cashier"))) {

            validateAndLogin(true);
        }
        else {

            CommonDialog failureDialog = new CommonDialog(LogoutActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getInvalidCashierMessage(), null);
            failureDialog.show();
        }
    }
}
