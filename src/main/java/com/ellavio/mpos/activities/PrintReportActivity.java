/*
 * Lets the user request one of four reports, interim or final and each plain or financial, fetches
 * them through GetPrintReportDataAsynckTask and writes the returned bytes to a Bluetooth printer.
 * The async task is given the handler built in onCreate, whose switch turns message codes into
 * actions. Code 54 carries the report bytes, which connectPrinterAndPrint sends over the
 * application's shared bluetoothSocket. When no socket exists, the bytes are sent after
 * BluetoothWrapperActivity returns with request code 8960. sendToPrinter posts 52 on success and
 * 53 on an IO failure, and other codes show shift, table or failure dialogs. The chosen report
 * flags are kept in fields so that handler case 1 can request the same report again.
 */
package com.ellavio.mpos.activities;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.adyen.databinding.ActivityPrintReportBinding;
import com.ellavio.mpos.asynctasks.GetPrintReportDataAsynckTask;
import com.ellavio.mpos.controls.ChangeSettingsDialog;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.entities.EmployeeShiftCollection;
import com.ellavio.mpos.entities.Table;
import com.ellavio.mpos.entities.reqres.GetPrintReportData;
import com.ellavio.mpos.entities.reqres.GetSalesZoneOverviewResponse;
import com.ellavio.mpos.entities.reqres.LoginCashierResponse;
import com.ellavio.mpos.entities.reqres.PrintReportCriteria;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.PrintingManager;
import com.ellavio.mpos.utils.CustomTextView;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class PrintReportActivity extends BaseNfcActionbarActivity {


    /**
     * Static, so it is shared by every instance of this activity; each send reassigns it from the
     * current socket.
     */
    private static OutputStream outputStream;
    /**
     * sendToPrinter writes only while this is 0; handler case 54 resets it to 0 before each print.
     */
    private int printState = 0;
    private boolean isFinalReport = false;
    private boolean isFinancialReport = false;

    private ActivityPrintReportBinding binding;
    /**
     * Sent as the third byte of the header command written ahead of the report data.
     */
    private byte printMode;
    /**
     * Report bytes from handler message 54, kept so that a print can still happen after the
     * Bluetooth activity returns.
     */
    private byte[] pendingData;
    /**
     * Created in onCreate. requestReport and sendToPrinter post to it, so both depend on onCreate
     * having run.
     */
    private Handler handler;


    private void centerTitle() {
        int titleWidth = binding.toolbarLayout.titleText.getMeasuredWidth();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int centerMargin = screenWidth / 2 - titleWidth / 2;
        int imageLocation[] = new int[2];
        binding.toolbarLayout.backButton.getLocationInWindow(imageLocation);
        RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) binding.toolbarLayout.titleText.getLayoutParams();
        titleLp.leftMargin = centerMargin - imageLocation[0];
        binding.toolbarLayout.titleText.setLayoutParams(titleLp);
    }

    private void setupToolbar() {
        binding.toolbarLayout.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The same localized title is set on the toolbar and on the main heading.
        binding.toolbarLayout.titleText.setText(LanguageManager.getInstance().getPrintReportTitle());
        CustomTextView mainHeading = findViewById(R.id.main_heading);
        mainHeading.setText(LanguageManager.getInstance().getPrintReportTitle());
        binding.toolbarLayout.titleText.setTextColor(ContextCompat.getColor(this, R.color.toolbar_title));
        setSupportActionBar(binding.toolbarLayout.toolbar);
        binding.toolbarLayout.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.report_toolbar_background));
        binding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.toolbarLayout.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds the request from stored selections (point of sale, cashier, sales zone) and the
     * device MAC id, then starts the fetch. The outcome arrives later through the handler, not as
     * a return value.
     */
    private void requestReport(boolean isFinalReport, boolean isFinancialReport) {
        String posId = Prefs.getString("selected_point_of_sale");
        String employeeId = Prefs.getString("selected_cashier");
        String salesZoneId = Prefs.getString("selected_sales_zone");
        String macId = Utils.getMacId();
        Prefs.getString("userPin");

        PrintReportCriteria printReportCriteria = new PrintReportCriteria();
        printReportCriteria.setIsFinalReport(isFinalReport);
        printReportCriteria.setIsFinancialReport(isFinancialReport);
        PrintingManager.getInstance().applyPrinterType(printReportCriteria);

        printReportCriteria.setPointOfSaleId(posId);

        GetPrintReportData getPrintReportData = new GetPrintReportData();
        getPrintReportData.setCriteria(printReportCriteria);
        getPrintReportData.setPointOfSaleId(posId);
        getPrintReportData.setEmployeeId(employeeId);
        // The value "otherId" leaves the sales zone unset on the request; any other value is sent
        // as is.
        if (!salesZoneId.equals("otherId")) {
            getPrintReportData.setSalesZoneId(salesZoneId);
        }

        getPrintReportData.setMacId(macId);
        getPrintReportData.setContext(WaiterPadApplication.getServiceContext());

        GetPrintReportDataAsynckTask asynctask = new GetPrintReportDataAsynckTask(PrintReportActivity.this, handler);
        // Uses the thread pool executor, so this task can run alongside other AsyncTasks instead
        // of queuing on the serial default.
        asynctask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getPrintReportData);
    }

    /**
     * When the printing_pref_co preference equals the empty string, nothing is requested. Instead
     * a notice is shown, followed by a settings dialog. Otherwise the flags are stored and the
     * report is requested.
     */
    private void checkPrinterAndPrint(boolean isFinalReport, boolean isFinancialReport) {
        if (Prefs.getString("printing_pref_co").equals("")) {
            new CommonDialog(this, LanguageManager.getInstance().getDialogTitle(), LanguageManager.getInstance().getPrinterNotConfiguredMessage(), new CommonDialog.CommonDialogListener() {
                @Override
                public void onConfirm() {
                    new ChangeSettingsDialog(PrintReportActivity.this, true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            // Opens printing setup; no report is requested on this path, so the
                            // user has to press a report button again afterwards.
                            Intent intent = new Intent(PrintReportActivity.this, PrintingInstanceActivity.class);
                            intent.putExtra("from", "side_setting");
                            startActivity(intent);
                            Global.animateOpen(PrintReportActivity.this);
                        }
                    }).show();
                }
            }).show();
        } else {
            // Stored so that handler case 1 can repeat the request with the same flags.
            this.isFinalReport = isFinalReport;
            this.isFinancialReport = isFinancialReport;
            requestReport(isFinalReport, isFinancialReport);
        }

    }

    private static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mlp.topMargin = systemBars.top;
        mlp.bottomMargin = systemBars.bottom;
        view.setLayoutParams(mlp);

        return WindowInsetsCompat.CONSUMED;
    }


    /**
     * Fetches the stream from the application socket on each call. It writes the three-byte
     * header, the pending data and five 0x0d bytes, then flushes and posts 52. Any IOException
     * during these writes posts 53 instead, and the success dialog is skipped.
     */
    private void sendToPrinter() {
        try {
            outputStream = WaiterPadApplication.bluetoothSocket.getOutputStream();
            if (printState == 0) {
                byte[] printCmd = new byte[]{0x1B, 0x21, printMode};
                outputStream.write(printCmd);
                outputStream.write(pendingData);

                outputStream.write(0x0d);
                outputStream.write(0x0d);
                outputStream.write(0x0d);
                outputStream.write(0x0d);
                outputStream.write(0x0d);

                outputStream.flush();
                Message msg = Message.obtain();
                msg.what = 52;
                handler.sendMessage(msg);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            Message msg = Message.obtain();
            msg.what = 53;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; the result code is ignored. Success is judged only by
        // whether the wrapper left a socket on the application.
        if (requestCode == 8960) {

            try {
                if (WaiterPadApplication.bluetoothSocket != null) {
                    // Sleeps 100 ms on the main thread before writing.
                    Thread.sleep(100);
                    sendToPrinter();
                } else {
                    // UNABLE TO OPEN THE SOCKET
                    Message msg = Message.obtain();
                    msg.what = 53;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                // Any failure, including the sleep being interrupted, shows up as code 53.
                Message msg = Message.obtain();
                msg.what = 53;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.updateConfiguration();
        // Recentres the title because the screen width used by centerTitle changes with the
        // configuration.
        this.centerTitle();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.prepareActivity(this, false);
        super.onCreate(savedInstanceState);
        binding = ActivityPrintReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (windowInsetsController != null) {
            windowInsetsController.setAppearanceLightStatusBars(true);
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), PrintReportActivity::applyWindowInsets);

        EventLogManager.getInstance(this).logFormEvent(4, PrintReportActivity.class.getSimpleName());

        setupToolbar();

        // Runs on the thread that created it, so every branch may show dialogs directly. Returning
        // false lets the Handler's own handleMessage run as well.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 1: {
                        LoginCashierResponse loginCashierResponse = (LoginCashierResponse) message.obj;

                        List<EmployeeShiftCollection> coll = loginCashierResponse.getData().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getEmployeeShiftCollection();
                        // True only when every shift has a close timestamp. An empty collection
                        // leaves it false and shows the shifts-open dialog.
                        boolean open = !coll.isEmpty();

                        for (int i = 0; i < coll.size(); i++) {
                            if (coll.get(i).getShiftCloseTimestamp() == null) {
                                open = false;
                            }
                        }

                        if (!open) {
                            new CommonDialog(PrintReportActivity.this, LanguageManager.getInstance().getDialogTitle(), LanguageManager.getInstance().getShiftsStillOpenMessage(), null).show();
                        } else {
                            // Every shift is closed, so the report stored by checkPrinterAndPrint
                            // is requested again.
                            requestReport(isFinalReport, isFinancialReport);
                        }
                        break;
                    }
                    case 2:
                    // Codes 2 and 103 both show the generic report-failed dialog.
                    case 103: {
                        new CommonDialog(PrintReportActivity.this, LanguageManager.getInstance().getDialogTitle(), LanguageManager.getInstance().getReportFailedMessage(), null).show();
                        break;
                    }
                    case 52: {
                        new CommonDialog(PrintReportActivity.this, LanguageManager.getInstance().getDialogTitle(), LanguageManager.getInstance().getReportPrintedMessage(), null).show();
                        break;
                    }
                    case 504: {
                        new CommonDialog(PrintReportActivity.this, LanguageManager.getInstance().getDialogTitle(), LanguageManager.getInstance().getShiftsStillOpenMessage(), null).show();
                        break;
                    }
                    case 505: {
                        new CommonDialog(PrintReportActivity.this, LanguageManager.getInstance().getDialogTitle(), LanguageManager.getInstance().getReportNotAllowedMessage(), null).show();
                        break;
                    }
                    case 54: {

                        pendingData = (byte[]) message.obj;
                        // A null or zero-length payload shows the failure dialog; a non-empty one
                        // resets printState and starts the print.
                        if (pendingData != null && pendingData.length > 0) {
                            printState = 0;
                            connectPrinterAndPrint();
                        } else {
                            new CommonDialog(PrintReportActivity.this, LanguageManager.getInstance().getDialogTitle(), LanguageManager.getInstance().getReportFailedMessage(), null).show();
                        }
                        break;
                    }
                    case 53: {
                        // The payload text is searched for OPEN_SHIFTS to choose between the
                        // shifts-open dialog and the generic failure dialog; a null payload always
                        // gets the failure dialog.
                        if (message.obj != null && message.obj.toString().contains("OPEN_SHIFTS")) {
                            new CommonDialog(PrintReportActivity.this, LanguageManager.getInstance().getDialogTitle(), LanguageManager.getInstance().getShiftsStillOpenMessage(), null).show();
                        } else {
                            new CommonDialog(PrintReportActivity.this, LanguageManager.getInstance().getDialogTitle(), LanguageManager.getInstance().getReportFailedMessage(), null).show();
                        }
                        break;
                    }
                    case 104: {
                        GetSalesZoneOverviewResponse getSalesZoneOverviewResponse = (GetSalesZoneOverviewResponse) message.obj;
                        int tableCount = getSalesZoneOverviewResponse.getTables().size();

                        boolean atLeastOneTableIsActive = false;
                        // Stops at the first table with a non-null employee id. If no table has
                        // one, this case shows nothing.
                        for (int i = 0; i < tableCount; i++) {
                            if (getSalesZoneOverviewResponse.getTables().get(i).getEmployeeId() != null) {
                                atLeastOneTableIsActive = true;
                                break;
                            }
                        }

                        if (atLeastOneTableIsActive) {
                            new CommonDialog(PrintReportActivity.this, LanguageManager.getInstance().getDialogTitle(), LanguageManager.getInstance().getTablesStillOpenMessage(), null).show();
                        }

                        break;
                    }
                }
                return false;
            }
        });

        // The four buttons cover every combination of the two flags: interim (false, false),
        // interim financial (false, true), final (true, false) and final financial (true, true).
        binding.interimReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPrinterAndPrint(false, false);
            }
        });

        binding.interimFinancialReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPrinterAndPrint(false, true);
            }
        });

        binding.finalReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPrinterAndPrint(true, false);
            }
        });

        binding.finalFinancialReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPrinterAndPrint(true, true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventLogManager.getInstance(this).logFormEvent(5, PrintReportActivity.class.getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();

        Runnable rnbl = new Runnable() {
            @Override
            public void run() {
                centerTitle();
            }
        };

        new Handler().postDelayed(rnbl, 10);
        // Runs after the title-centering post is queued, so the centering still happens after this
        // returns.
        WaiterPadApplication.getInstance().handleIntent(getIntent());

    }

    /**
     * Without a socket, it starts BluetoothWrapperActivity and leaves the printing to
     * onActivityResult with code 8960. With a socket, it prints at once. If getOutputStream fails,
     * outputStream is cleared, yet sendToPrinter still runs and fetches the stream again itself.
     */
    protected void connectPrinterAndPrint() {
        BluetoothSocket socket = WaiterPadApplication.bluetoothSocket;
        if (socket == null) {
            Intent intent = new Intent(getApplicationContext(), BluetoothWrapperActivity.class);
            startActivityForResult(intent, 8960);
        } else {
            try {
                outputStream = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
                outputStream = null;
            }
            sendToPrinter();
        }
    }

}
