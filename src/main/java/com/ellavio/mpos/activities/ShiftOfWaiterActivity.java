/*
 * Shows the current cashier's shift list and balances, and lets the user hand the open sales shift
 * to another allowed cashier, optionally printing a cash report as part of the hand-over. On
 * create it logs in the stored cashier in the background, and the results of that login and of the
 * switch, print and table tasks come back as messages to one Handler. The flags
 * cashierChosenPending, printAfterSwitch, switchPrinted and switchPending carry state between
 * those messages and decide each next step. A switch runs: pick a cashier, log them in, confirm,
 * switch the shift on the server, log them in again, redraw, save them as the selected cashier,
 * then load tables. Printing goes straight to the shared Bluetooth socket, through a dispatcher
 * task, or is skipped, depending on a stored preference.
 */
package com.ellavio.mpos.activities;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adapters.ShiftOfWaiterListAdapter;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityShiftOfWaiterBinding;
import com.ellavio.mpos.asynctasks.GetTableStructureAsync;
import com.ellavio.mpos.asynctasks.LoginCashierAsync;
import com.ellavio.mpos.asynctasks.PrintAsynTask;
import com.ellavio.mpos.asynctasks.PrintCashReportAsync;
import com.ellavio.mpos.asynctasks.SwitchShiftEmployeeAsync;
import com.ellavio.mpos.asynctasks.TableSalesWithoutTableAsync;
import com.ellavio.mpos.controls.CashierSelectionDialog;
import com.ellavio.mpos.controls.ChangeSettingsDialog;
import com.ellavio.mpos.controls.CommonConfirmDialog;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.entities.CashierCollection;
import com.ellavio.mpos.entities.ConfigureDeviceData;
import com.ellavio.mpos.entities.PointOfSaleCollection;
import com.ellavio.mpos.entities.reqres.GetSalesZoneTablesRequest;
import com.ellavio.mpos.entities.reqres.LoginCashierRequest;
import com.ellavio.mpos.entities.reqres.LoginCashierResponse;
import com.ellavio.mpos.entities.reqres.PrintTicketRequest;
import com.ellavio.mpos.entities.reqres.SwitchShiftEmployeeRequest;
import com.ellavio.mpos.entities.reqres.SwitchShiftEmployeeResponse;
import com.ellavio.mpos.entities.reqres.TableSalesWithoutTableReq;
import com.ellavio.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.PrintingManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.TypefaceSpan;
import com.ellavio.mpos.utils.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the listener for PrintCashReportAsync, which hands the built ticket back through
 * onTicketRequestReady.
 */
public class ShiftOfWaiterActivity extends BaseNfcActionbarActivity implements PrintCashReportAsync.PrintCashReportListener {
    private ActivityShiftOfWaiterBinding binding;
    /**
     * The "from" extra of the launching intent, used by onBackPressed to choose which screen to
     * reopen.
     */
    private String sourceScreen;
    /**
     * All launch extras, passed on unchanged to the screen reopened on back navigation.
     */
    private Bundle intentExtras;
    private OutputStream os;                                            // OutputStream of open BT Socket
    private byte[] data;                                              // Byte data received from server to be printed
    private byte format;                                              // Print mode byte sent with ESC !
    /**
     * Holds the most recent login result, either for the stored cashier or for the cashier picked
     * for a switch. refreshShiftView and switchToSelectedEmployee both read it, so it must be set
     * before either runs.
     */
    protected LoginCashierResponse loginCashierResponse;                        // Response from server for login cashier request
    protected SwitchShiftEmployeeResponse switchShiftResponse;
    private ShiftOfWaiterListAdapter eAdapter;                                  // Adapter for arrraylist to populate in list view
    private boolean cashierChosenPending = false, switchPending = false;    // Toggle to detect whether switch is pending, a cashier chosen etc,
    /**
     * printAfterSwitch records that the user chose to print with the switch. switchPrinted stays
     * true while that print is running, which stops the follow-up login response from redrawing
     * the screen before the print path redraws it.
     */
    private boolean printAfterSwitch = false, switchPrinted = false;
    private CashierSelectionDialog cashierSelectionDialog;
    /**
     * Kept after selection because the switch response triggers a second login with these values,
     * and refreshShiftView later saves them to Prefs as the new current cashier.
     */
    private String selectedCashierId, selectedCashierPin;                                          // Id of cashier selected for switching


    // Handler for various sequential events such as doing a specific job after login Cashier, Print etc.
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Dispatches on the message code set by the background tasks. Each case casts msg.obj
            // to the response type it expects, so the code and the object type must match.
            switch (msg.what) {
                // A login response arrives here both from onCreate, for the stored cashier, and
                // from loginCashier, for a selected or just-switched cashier.
                case 1:                           // Success slot : In this case for login Cashier method call
                    if (msg.obj != null) {                    // Check if the object in message is not null

                        loginCashierResponse = (LoginCashierResponse) msg.obj;
                        if (loginCashierResponse.isResult()) { //server returned true
                            // The cashier was picked in the selection dialog and their login
                            // succeeded, so ask how to switch. The positive button switches only,
                            // while the negative button (onCancel) switches and also prints the
                            // cash report.
                            if (cashierChosenPending) {  // If switch pending/cashier change is required

                                final CommonConfirmDialog confirmDialog = new CommonConfirmDialog(ShiftOfWaiterActivity.this);

                                confirmDialog.setTitle(LanguageManager.getInstance().getSwitchShiftTitle()).setMessage(LanguageManager.getInstance().getSwitchShiftConfirmMessage()).setPositiveText(getString(R.string.w9)).setNegativeText(getString(R.string.X4))
                                        .setListener(new CommonConfirmDialog.CommonConfirmDialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                printAfterSwitch = false;
                                                switchPrinted = false;
                                                switchToSelectedEmployee();
                                            }

                                            @Override
                                            public void onCancel() {
                                                printAfterSwitch = true;
                                                switchToSelectedEmployee();

                                            }
                                        }).show();
                            } else if (!switchPrinted) {
                                refreshShiftView();
                            }
                        } else {
                            if (loginCashierResponse.getErrorCode() != null) {
                                if (loginCashierResponse.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {
                                    CommonDialog errorDialog = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getConnectionErrorMessage(), null);
                                    errorDialog.show();
                                    // break leaves the whole switch, so the generic login-failed
                                    // dialogs below are not shown on top of this one.
                                    break;
                                } else if (loginCashierResponse.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                                    CommonDialog errorDialog = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getInternalErrorMessage(), null);
                                    errorDialog.show();
                                    break;
                                }
                            }
                            // Nothing is reset here, so cashierChosenPending stays true until a
                            // switch succeeds.
                            if (cashierChosenPending) {          //login failed on change shift
                                CommonDialog errorDialog = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getSwitchShiftLoginFailedMessage(), null);
                                errorDialog.show();
                            } else {                             //login failed on login cashier
                                CommonDialog errorDialog = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getCashierLoginFailedMessage(), null);
                                errorDialog.show();
                            }
                        }

                    }
                    break;
                case 2:
                case 122:
                    CommonDialog errorDialog = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getRequestFailedMessage(), null);
                    errorDialog.show();
                    break;
                // Redraw request. switchPrinted is cleared first so that later login responses
                // redraw normally again.
                case 98:       // Refresh shift screen
                    switchPrinted = false;
                    refreshShiftView();
                    break;

                // Switch-shift response. On success it clears cashierChosenPending and sets
                // switchPending, so the login that follows goes to a plain redraw, and that redraw
                // stores the new cashier and loads tables.
                case 121:
                    if (msg.obj != null) {
                        switchShiftResponse = (SwitchShiftEmployeeResponse) msg.obj;

                        if (switchShiftResponse.isResult()) {
                            // turn off boolean only when successful
                            if (switchShiftResponse.getValidationResult().getIsValid()) {
                                cashierChosenPending = false;
                                switchPending = true;

                                // When printing is not configured, switchPrinted is reset at once,
                                // so the next login response redraws and the settings prompt is
                                // shown instead of printing.
                                if (printAfterSwitch) {    // Set to true only when switch+print is selected
                                    switchPrinted = true;
                                    printAfterSwitch = false;
                                    if (!PrintingManager.getInstance().isPrintingConfigured()) {
                                        switchPrinted = false;
                                        showChangeSettingsPrompt();
                                    } else {
                                        printCashReport();
                                    }
                                }
                                // Log in the newly selected cashier
                                loginCashier(selectedCashierId, selectedCashierPin);
                            } else {
                                switchPrinted = false;
                                String message = switchShiftResponse.getValidationResult().getMessage();   // Server says invalid, display message
                                CommonDialog errorDialog3 = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlertTitle(), message, null);
                                errorDialog3.show();
                            }
                        } else {
                            if (switchShiftResponse.getErrorCode() != null) {
                                switchPrinted = false;
                                String message = switchShiftResponse.getValidationResult().getMessage();   // Server says invalid, display message
                                CommonDialog errorDialog3 = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlertTitle(), message, null);
                                errorDialog3.show();
                            }

                        }
                    }

                    break;

                // Table-sales response from the task started in refreshShiftView. Sales are merged
                // into OrderManager only when the list is non-empty, and control then falls into
                // case 83.
                case 82:

                    TableSalesWithoutTableResp tableResponse = (TableSalesWithoutTableResp) msg.obj;
                    if (tableResponse != null) {
                        if (tableResponse.isResult()) {
                            if (tableResponse.getTableSales().size() > 0) {
                                OrderManager.getInstance().updateFromTableSalesWithoutTable(tableResponse, false);
                            }
                        }
                        Utils.hideProgress();
                    }
                    // fall through
                case 83:
                    Intent next = new Intent(ShiftOfWaiterActivity.this,
                            OrderActivity.class);
                    next.putExtra("from", "login");
                    startActivity(next);
                    ShiftOfWaiterActivity.this.finish();
                    Global.applyTransition(ShiftOfWaiterActivity.this);


                    break;

                // Print failure. A non-null msg.obj is shown as the message text, and null falls
                // back to the generic print error.
                case 99:      // Display print error message

                    if (msg.obj != null) {
                        showPrintError(msg.obj.toString());
                    } else {
                        showPrintError(null);
                    }
                    break;
                default:
                    break;
            }
            // Returning false tells the Handler the message was not fully consumed. It has no
            // effect here because the Handler has no handleMessage override of its own.
            return false;
        }
    });

    /**
     * Asks the server for the current sales shift's cash report. The ticket arrives in
     * onTicketRequestReady. With no network, switchPrinted is cleared so the pending login
     * response can still redraw.
     */
    private void printCashReport() {
        if (!NetworkManager.getInstance().isConnected()) {
            switchPrinted = false;
            CommonDialog errorDialog1 = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getNoNetworkMessage(), null);
            errorDialog1.show();
        } else {
            new PrintCashReportAsync(ShiftOfWaiterActivity.this, UserManager.getInstance().getUserEntity().getSalesShiftId(), ShiftOfWaiterActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Serializes the request's print data with Gson, reads it back as a JSON array and takes the
     * first element's "data" array. Each int is narrowed to a byte, so for example [72, 255]
     * becomes {72, -1}. Returns null when the JSON does not have that shape, and the caller treats
     * null as a print error.
     */
    private byte[] buildPrintBytes(PrintTicketRequest request) {
        String messageData = toJsonString(request.getPrintData());
        try {
            JSONArray messageList = new JSONArray(messageData);
            JSONObject messageHead = messageList.getJSONObject(0);
            JSONArray dataArray = messageHead.getJSONArray("data");
            byte[] printOrder = new byte[dataArray.length()];
            for (int i = 0; i < dataArray.length(); i++) {
                printOrder[i] = (byte) dataArray.getInt(i);
            }
            return printOrder;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String toJsonString(Object object) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gson.toJson(object);
    }


    /* Function to define listeners, colours and visibility of the views on screen */
    private void setupViews() {


        // Set back arrow and shift title views
        binding.toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.toolbar.titleText.setTextColor(ContextCompat.getColor(ShiftOfWaiterActivity.this, R.color.f0));
        // Customize icon color
        Drawable drawback = ContextCompat.getDrawable(this, R.drawable.P);
        if (drawback != null) {
            drawback.setTint(ContextCompat.getColor(this, R.color.f0));
            binding.toolbar.toolbarView.setNavigationIcon(drawback);
        }
        // The navigation icon is set again after setSupportActionBar. If the tinted drawable was
        // null, this call clears the icon instead.
        setSupportActionBar(binding.toolbar.toolbarView);
        binding.toolbar.toolbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.p));
        binding.toolbar.toolbarView.setNavigationIcon(drawback);
        binding.toolbar.toolbarView.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The shift-switch button is shown only when shift sharing is allowed in Prefs, so with
        // the setting off no switch can be started from this screen.
        binding.rippleImage.setVisibility(Prefs.getBoolean("allow_shift_sharing") ? View.VISIBLE : View.GONE);
        binding.textView9.setTextColor(ContextCompat.getColor(ShiftOfWaiterActivity.this, R.color.f0));
        binding.textView7.setTextColor(ContextCompat.getColor(ShiftOfWaiterActivity.this, R.color.f0));
        binding.textView2.setTextColor(ContextCompat.getColor(ShiftOfWaiterActivity.this, R.color.f0));
        binding.textView6.setTextColor(ContextCompat.getColor(ShiftOfWaiterActivity.this, R.color.f0));
        binding.textView1.setTextColor(ContextCompat.getColor(ShiftOfWaiterActivity.this, R.color.f0));
        binding.textView4.setTextColor(ContextCompat.getColor(ShiftOfWaiterActivity.this, R.color.G));
        binding.textView3.setTextColor(ContextCompat.getColor(ShiftOfWaiterActivity.this, R.color.G));
        binding.textView5.setTextColor(ContextCompat.getColor(ShiftOfWaiterActivity.this, R.color.f0));
        binding.textView8.setTextColor(ContextCompat.getColor(ShiftOfWaiterActivity.this, R.color.f0));


        // With the closing balance setting off, its divider and row are hidden. The same check at
        // the end of this method puts "-" into the closing balance value.
        if (!Prefs.getBoolean("setting_show_closing_balance")) {
            binding.divider.setVisibility(View.GONE);
            binding.layout1.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.layout2.setBackgroundColor(ContextCompat.getColor(this, R.color.b0));
        // Returns false so the touch still reaches the views underneath after the keyboard is
        // hidden.
        findViewById(R.id.L9).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyboard(findViewById(R.id.L9));
                return false;
            }
        });

        binding.rippleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When shift button is pressed, show cashier list
                if (getAvailableCashiers().size() == 0) {
                    CommonDialog errorDialog = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getNoCashiersAvailableMessage(), null);
                    errorDialog.show();
                } else {
                    showCashierSelection();
                }
            }

        });
        binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideKeyboard(findViewById(R.id.L9));
                return false;
            }
        });

        if (!Prefs.getBoolean("setting_show_closing_balance")) {
            binding.textView6.setText("-");
        }

    }


    /**
     * Moves the system bar heights into the root view's top and bottom margins. Returning CONSUMED
     * stops the insets from reaching child views, so they are not padded a second time.
     */
    private static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.topMargin = systemBars.top;
        mlp.bottomMargin = systemBars.bottom;
        v.setLayoutParams(mlp);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * The request is built for the sales zone, unlike the stored-PIN request in onCreate. The
     * result arrives in handler case 1 without a progress indicator.
     */
    private void loginCashier(String cashierId, String cashierPin) {       // Log in user with specified pin
        LoginCashierRequest loginCashierRequest = UserManager.getInstance().createLoginRequestForSalesZone(cashierId, cashierPin);
        LoginCashierAsync loginCashierAsync = new LoginCashierAsync(ShiftOfWaiterActivity.this, handler, false);
        loginCashierAsync.setShowProgress(false);
        loginCashierAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loginCashierRequest);
    }

    /**
     * Uses the employee id from the last login response, which at this point is the selected
     * cashier's login. The shift id comes from the current user, so that shift is handed to the
     * selected employee.
     */
    private void switchToSelectedEmployee() {               // Launch switch for selected employee ID
        switchShift(loginCashierResponse.getData().getEmployeeConfiguration().getId(), UserManager.getInstance().getUserEntity().getSalesShiftId());
    }

    /**
     * The server result comes back to the handler, which is expected under code 121 with a
     * SwitchShiftEmployeeResponse.
     */
    private void switchShift(String employeeId, String shiftId) {    // Call the server to switch current shift
        SwitchShiftEmployeeRequest request = UserManager.getInstance().createSwitchShiftEmployeeRequest(employeeId, shiftId);
        SwitchShiftEmployeeAsync switchAsyncTask = new SwitchShiftEmployeeAsync(ShiftOfWaiterActivity.this, handler);
        switchAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    /**
     * Writes the three-byte print-mode command, then the ticket bytes, then five carriage returns
     * so the paper feeds past the printed text. It always reads the stream from the shared socket
     * again. On success the screen is redrawn, and that redraw also finishes any pending switch,
     * while an IOException goes to showPrintError, which redraws too.
     */
    private void sendPrintBytes() {                         // Sends the print bytes to the bluetooth printer
        try {

            os = WaiterPadApplication.bluetoothSocket.getOutputStream();
            // Print mode
            os.write(new byte[]{0x1B, 0x21, format});
            os.write(data);

            /* Carriage returns after the printed data */
            os.write(0x0D);
            os.write(0x0D);
            os.write(0x0D);
            os.write(0x0D);
            os.write(0x0D);

            os.flush();
            refreshShiftView();
            switchPrinted = false;
        } catch (IOException e) {
            e.printStackTrace();
            showPrintError(null);
        }

    }

    /**
     * The name shown is read from UserManager, so after a switch it changes only once
     * applyLoginResponse has run and this method is called again.
     */
    private void refreshLabels() {     //Define names of various views
        binding.toolbar.backButton.setText(LanguageManager.getInstance().getBackText());
        binding.toolbar.titleText.setText((LanguageManager.getInstance().getShiftOfWaiterTitle()));
        binding.textView9.setText(UserManager.getInstance().getUserEntity().getEmployeeConfiguration().getName());
        binding.textView2.setText(LanguageManager.getInstance().getOpeningBalanceLabel());
        binding.textView1.setText(LanguageManager.getInstance().getClosingBalanceLabel());
        binding.textView5.setText(LanguageManager.getInstance().getShiftAmountLabel());
        binding.textView4.setText(LanguageManager.getInstance().getShiftColumnLabel());
        binding.textView3.setText(LanguageManager.getInstance().getAmountColumnLabel());

    }

    /**
     * A two-step prompt. Confirming the first dialog opens ChangeSettingsDialog, and confirming
     * that one opens the printing settings screen with "from" set to "side_setting".
     */
    private void showChangeSettingsPrompt() {    // Function to display popup asking if user wants to change printer setting

        CommonDialog confirmDialog = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getChangePrinterSettingsMessage(), new CommonDialog.CommonDialogListener() {
            @Override
            public void onConfirm() {
                ChangeSettingsDialog changeSettingsDialog = new ChangeSettingsDialog(ShiftOfWaiterActivity.this, true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        Intent printintPref = new Intent(ShiftOfWaiterActivity.this, PrintingInstanceActivity.class);
                        printintPref.putExtra("from", "side_setting");
                        startActivity(printintPref);
                        Global.applyTransition(ShiftOfWaiterActivity.this);
                    }
                });
                changeSettingsDialog.show();
            }
        });

        confirmDialog.show();
    }

    /**
     * Any dialog still showing is dismissed first, so only one selection dialog exists at a time.
     */
    private void showCashierSelection() {    // Open dialog to view cashier names
        if (cashierSelectionDialog != null && cashierSelectionDialog.isShowing()) {
            cashierSelectionDialog.dismiss();
            cashierSelectionDialog = null;
        }
        cashierSelectionDialog = new CashierSelectionDialog(ShiftOfWaiterActivity.this, getAvailableCashiers(), new CashierSelectionDialog.CashierSelectionDialogListener() {
            @Override
            public void onCashierSelected(String cashierId, String cashierPin) {
                selectedCashierId = cashierId;
                selectedCashierPin = cashierPin;
                cashierChosenPending = true;

                loginCashier(selectedCashierId, selectedCashierPin);
            }


            @Override
            public void onCancel() {
            }
        });
        cashierSelectionDialog.show();
    }

    /**
     * Every print failure path ends here. It clears switchPrinted and redraws, either when the
     * popup is confirmed or at once when popups are turned off.
     */
    private void showPrintError(String message) {    // Display error message after calling print
        switchPrinted = false;
        if (message == null) message = LanguageManager.getInstance().getPrintErrorMessage();
        if (Prefs.getBoolean("setting_enable_popup")) {   // Message with popup
            CommonDialog errorDialog = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlertTitle(), message, new CommonDialog.CommonDialogListener() {
                @Override
                public void onConfirm() {
                    refreshShiftView();
                }
            });
            errorDialog.show();
        } else {                                                 // Without popup
            // The message stays up for the confirm_popup_timeout value stored in Prefs.
            Utils.showMessage(message, Prefs.getInt("confirm_popup_timeout"));
            refreshShiftView();

        }
    }

    private void startActivityWithExtras(Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtras(intentExtras);
        startActivity(intent);
    }

    /* Function to push the screen title to the center based on actionbar size and position on screen */
    private void alignTitle() {
        // Centres the title on the screen by giving it a left margin measured from the back
        // button's x position. For example, a 1080 px screen and a 300 px title give center 390,
        // and with the back button at x 40 the margin is 350.
        int titleLength = binding.toolbar.titleText.getMeasuredWidth();
        WindowManager wm = getWindowManager();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int center = (screenWidth / 2) - (titleLength / 2);
        int[] location = new int[2];
        binding.toolbar.backButton.getLocationInWindow(location);
        RelativeLayout.LayoutParams rel_btn = (RelativeLayout.LayoutParams) binding.toolbar.titleText.getLayoutParams();
        rel_btn.leftMargin = center - location[0];
        binding.toolbar.titleText.setLayoutParams(rel_btn);
    }

    /**
     * Returns cashiers that are allowed at the point of sale stored in "selected_point_of_sale"
     * and that are not the current "selected_cashier". For example, with allowed [A,B,C], current
     * B and all cashiers [A,B,D], the result is [A]. The list is empty when there is no
     * point-of-sale list or no id matches.
     */
    public List getAvailableCashiers() {    // Avalaible cashiers list
        List availableCashiers = new ArrayList<CashierCollection>();
        List allCashiers = UserManager.getInstance().getCashierCollections();
        Gson gson = new Gson();
        ConfigureDeviceData configureDeviceData = gson.fromJson(Prefs.getString("configure_device"), ConfigureDeviceData.class);
        List<PointOfSaleCollection> pointOfSaleCollections = configureDeviceData.getPointOfSaleCollection();

        if (pointOfSaleCollections != null && pointOfSaleCollections.size() > 0) {
            String selectedPosId = Prefs.getString("selected_point_of_sale");
            PointOfSaleCollection selectedPointOfSale = null;
            // The loop does not stop at the first match, so if ids repeat, the last matching entry
            // is used.
            for (PointOfSaleCollection posListItem : pointOfSaleCollections) {
                if (posListItem.getId().equals(selectedPosId))
                    selectedPointOfSale = posListItem;
            }
            if (selectedPointOfSale != null) {
                for (int i = 0; i < allCashiers.size(); i++) {
                    String currentCashier = Prefs.getString("selected_cashier");
                    if (selectedPointOfSale.getAllowedCashiers().contains(((CashierCollection) allCashiers.get(i)).getId()) && !((CashierCollection) allCashiers.get(i)).getId().equals(currentCashier)) {
                        availableCashiers.add(allCashiers.get(i));
                    }
                }
            }
        }
        return availableCashiers;
    }

    // Cash report ticket received for printing
    @Override
    public void onTicketRequestReady(PrintTicketRequest request) {
        // A null ticket counts as a print failure, which clears switchPrinted and redraws.
        if (request == null) {
            showPrintError(null);
            return;
        }
        // Chooses the print route from the "printing_pref_co" preference. Direct printing sends
        // bytes over Bluetooth, "no_printing_co" just redraws, and the dispatcher route posts its
        // outcome back to the handler.
        if (Prefs.getString("printing_pref_co").equals("direct_printing_co")) {
            byte[] printData = buildPrintBytes(request);
            // Ticket bytes of 20 or fewer, as well as null, are treated as a failed build and
            // reported instead of printed.
            if (printData != null && printData.length > 20) {
                printDirect(printData);
            } else {
                showPrintError(null);
            }
        } else if (Prefs.getString("printing_pref_co").equals("no_printing_co")) {
            switchPrinted = false;
            refreshShiftView();
        } else if (Prefs.getString("printing_pref_co").equals("dispatcher_printing_co")) {
            PrintAsynTask pAsync = new PrintAsynTask(ShiftOfWaiterActivity.this, handler);
            pAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        }

    }

    /**
     * Requires a non-null loginCashierResponse. It applies that response to UserManager first,
     * because the opening balance and total payment below are then read from UserManager rather
     * than from the response.
     */
    protected void refreshShiftView() {                           // Function to list the shifts and balances of the current cashier
        UserManager.getInstance().applyLoginResponse(loginCashierResponse);
        List list = new ArrayList<>(loginCashierResponse.getData().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getEmployeeShiftCollection());
        // Reverses a copy of the server's shift list, so the response itself is left unchanged.
        Collections.reverse(list);
        eAdapter = new ShiftOfWaiterListAdapter(ShiftOfWaiterActivity.this, list, loginCashierResponse.getData().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getShiftNumber());
        binding.recyclerView.setAdapter(eAdapter);

        double data = UserManager.getInstance().getUserEntity().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getOpeningBalance();
        binding.textView7.setText(LanguageManager.getInstance().getCurrencySymbol() + Utils.formatAmount(data));

        double cashOnHand = loginCashierResponse.getData().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getCashOnHand();
        binding.textView6.setText(LanguageManager.getInstance().getCurrencySymbol() + Utils.formatAmount(cashOnHand));

        binding.textView8.setText(LanguageManager.getInstance().getCurrencySymbol() + UserManager.getInstance().getTotalPaymentFormatted());
        // Set only after a successful switch. It finishes the hand-over by saving the new
        // cashier's PIN and id as the selected cashier, then loads sales in one of two ways
        // depending on "without_table_preference".
        if (switchPending) {
            switchPending = false;
            Prefs.putString("selected_cashier_pin", selectedCashierPin);
            Prefs.putString("selected_cashier", selectedCashierId);
            if (Prefs.getBoolean("without_table_preference")) {
                TableSalesWithoutTableReq tableReq = OrderManager.getInstance().buildTableSalesWithoutTableRequest();
                TableSalesWithoutTableAsync task = new TableSalesWithoutTableAsync(ShiftOfWaiterActivity.this, handler);
                // The table-sales response returns to handler case 82, which leads on to the order
                // screen.
                task.execute(tableReq);
            } else {
                GetSalesZoneTablesRequest zoneTablesReq = OrderManager.getInstance().buildSalesZoneTablesRequest();
                new GetTableStructureAsync(ShiftOfWaiterActivity.this).execute(zoneTablesReq);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.refreshDisplaySettings();
        alignTitle();
        refreshLabels();
        if (loginCashierResponse != null) {
            refreshShiftView();
        }
    }


    // Print data via bluetooth
    protected void printDirect(byte[] data) {
        this.data = data;

        BluetoothSocket _socket = WaiterPadApplication.bluetoothSocket;
        if (_socket == null) {
            Intent intent = new Intent(getApplicationContext(), BluetoothWrapperActivity.class);
            startActivityForResult(intent, 8960);
        } else {
            try {
                os = _socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
                os = null;
            }
            sendPrintBytes();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8960) {
            try {
                if (WaiterPadApplication.bluetoothSocket != null) {         // Send bytes only if there is a non null bluetooth object
                    Thread.sleep(100);
                    sendPrintBytes();
                } else {
                    showPrintError(null);
                }
            } catch (Exception e) {
                showPrintError(null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        switch (sourceScreen) {
            case "dashboard":
                startActivityWithExtras(DashboardActivity.class);
                break;
            case "split_bill":
                startActivityWithExtras(SplitBillActivity.class);
                break;
            case "checkout":
                startActivityWithExtras(CheckoutActivity.class);
                break;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // alignTitle runs now and once more 10 ms later, because getMeasuredWidth returns 0 until
        // the title has been measured.
        super.onResume();
        Handler handler = new Handler();

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                alignTitle();
            }
        };
        handler.postDelayed(runnable, 10);
        refreshLabels();
        alignTitle();
        WaiterPadApplication.getInstance().handleIntent(getIntent());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {      // Initialize the activity
        super.onCreate(savedInstanceState);

        Utils.setupWindow(this, false);
        binding = ActivityShiftOfWaiterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (controller != null) {
            controller.setAppearanceLightStatusBars(true);
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), ShiftOfWaiterActivity::applyWindowInsets);
        EventLogManager.getInstance(this).logEvent(4, ShiftOfWaiterActivity.class.getSimpleName());

        // The launching intent must carry extras, because getExtras() is dereferenced here
        // directly.
        sourceScreen = getIntent().getExtras().getString("from");
        intentExtras = getIntent().getExtras();

        setupViews();

        LoginCashierRequest loginCashierRequest = UserManager.getInstance().createLoginRequest(Prefs.getString("selected_cashier_pin"));
        if (!NetworkManager.getInstance().isConnected()) {
            CommonDialog errorDialog1 = new CommonDialog(ShiftOfWaiterActivity.this, LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getNoNetworkMessage(), null);
            errorDialog1.show();
        } else {
            LoginCashierAsync loginCashierAsync = new LoginCashierAsync(ShiftOfWaiterActivity.this, handler, false);
            loginCashierAsync.setShowProgress(false);
            loginCashierAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, loginCashierRequest);
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SpannableString s = new SpannableString(LanguageManager.getInstance().getMenuTitle());
        s.setSpan(new TypefaceSpan(this, "din_engschrif_regular.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Event code 5 is logged on destroy, paired with code 4 logged in onCreate.
        EventLogManager.getInstance(this).logEvent(5, ShiftOfWaiterActivity.class.getSimpleName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button takes the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
