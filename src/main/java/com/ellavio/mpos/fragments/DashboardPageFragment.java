package com.ellavio.mpos.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavarel.dashboard.DashboardSheetDialog;
import com.quavarel.dashboard.TableOperationType;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.BluetoothWrapperActivity;
import com.ellavio.mpos.activities.CheckoutActivity;
import com.ellavio.mpos.activities.CreditSalesActivity;
import com.ellavio.mpos.activities.JoinTablesActivity;
import com.ellavio.mpos.activities.MoveOrderActivity;
import com.ellavio.mpos.activities.OrderActivity;
import com.ellavio.mpos.activities.PrintingInstanceActivity;
import com.ellavio.mpos.activities.SplitBillActivity;
import com.ellavio.mpos.activities.SplitBillGroupedActivity;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.asynctasks.DeleteTableAsync;
import com.ellavio.mpos.asynctasks.GetCurrentStatusAsync;
import com.ellavio.mpos.asynctasks.GetTicketMessagesAsync;
import com.ellavio.mpos.asynctasks.RecalculateBasketAsync;
import com.ellavio.mpos.asynctasks.RequestBillAsync;
import com.ellavio.mpos.asynctasks.SendKitchenMessageAsync;
import com.ellavio.mpos.asynctasks.SplitTableAsync;
import com.ellavio.mpos.controls.ChangeSettingsDialog;
import com.ellavio.mpos.controls.CommonConfirmDialog;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.ConfirmCheckoutDialog;
import com.ellavio.mpos.controls.GroupConfirmDialog;
import com.ellavio.mpos.controls.SendMessageDialog;
import com.ellavio.mpos.controls.SplitTableDialog;
import com.ellavio.mpos.entities.DashboardRoomEntity;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.PageDropDownEntity;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.TableStatus;
import com.ellavio.mpos.entities.TableType;
import com.ellavio.mpos.entities.WaiterPadContext;
import com.ellavio.mpos.entities.reqres.DeleteTableRequest;
import com.ellavio.mpos.entities.reqres.DeleteTableResponse;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.ellavio.mpos.entities.reqres.GetTicketMessagesRequest;
import com.ellavio.mpos.entities.reqres.GetTicketMessagesResponse;
import com.ellavio.mpos.entities.reqres.PrintInterTicketMessageRequest;
import com.ellavio.mpos.entities.reqres.PrintInterTicketMessageResponse;
import com.ellavio.mpos.entities.reqres.RecalculateBasketRequest;
import com.ellavio.mpos.entities.reqres.RecalculateBasketResponse;
import com.ellavio.mpos.entities.reqres.SplitTableRequest;
import com.ellavio.mpos.entities.reqres.SplitTableResponse;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.PrintingManager;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;
import com.ellavio.mpos.viewpagerindicator.TitlePageIndicator;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The two interfaces supply the tap, expand and sheet-operation callbacks that this fragment
 * overrides below, so DashboardFragment pages and DashboardSheetDialog can call back into it.
 */
public class DashboardPageFragment extends Fragment implements DashboardFragment.DashboardExpandCallback,
        DashboardSheetDialog.BottomSheetItemListener {

    /**
     * checkoutOrder builds this request, and responseHandler's case 96 later replaces it with the
     * synced version and reads its table id. It must therefore still hold the request from the
     * latest checkoutOrder when the 96 message arrives.
     */
    protected RecalculateBasketRequest basketRequest;
    /**
     * Holds the most recently started recalculation task. It is only assigned, in checkoutOrder.
     */
    protected RecalculateBasketAsync recalculateTask;
    /**
     * The status receiver sets this to true on any matching broadcast. It is public and static, so
     * it is shared by every instance, and this class never sets it back to false.
     */
    public static boolean broadcastReceived = false;
    /**
     * Maps a page id to a Boolean expanded flag. reloadPages only reads it, restoring the flag on
     * each rebuilt room. Because it is static, its entries outlive any single fragment instance.
     */
    private static HashMap expandedPages = new HashMap();
    /**
     * Set to 49 or 50 by responseHandler before a Bluetooth print starts. notifyPrintResult
     * chooses its texts from this value, so it must stay set until the result is reported, which
     * may happen later in onActivityResult. With any other value, notifyPrintResult shows nothing.
     */
    public static int printJobType = 0;
    /**
     * Reset to 0 before each print job. printDirect writes only when it is 0, and nothing in this
     * class changes it.
     */
    int printStep;
    /**
     * Sent as the third byte of the mode command in printDirect. No code in this class assigns it,
     * so it holds Java's default of zero unless code in the same package sets it.
     */
    byte printMode;
    private View rootView;
    private SectionManager sectionManager;
    private ViewPager viewPager;

    /**
     * One DashboardRoomEntity for each checked page that has tables, in page order. Its index
     * equals the pager position, and getPageTitle reads titles from it by that position.
     */
    private ArrayList roomEntities;
    /**
     * The page list from the last reloadPages. refreshPages compares it with a fresh list, and it
     * is null until the first reload.
     */
    private ArrayList pageEntities;
    /**
     * Null until the first reloadPages. The broadcast receiver calls it without a null check, so
     * that reload has to run before a refresh broadcast arrives.
     */
    private PagerAdapter pagerAdapter;
    private TitlePageIndicator titleIndicator;
    private SendMessageDialog messageDialog;
    /**
     * First read from the fragment arguments, then re-read from preferences in onResume and
     * reloadDisplayPreference. It is passed to getPageTables on every reload.
     */
    private boolean displayAll;
    private final int initialPosition = 0;
    /**
     * Null means no receiver is registered. onResume registers a receiver only while this is null,
     * and onPause unregisters it and sets it back to null, so the two calls stay paired.
     */
    private BroadcastReceiver statusReceiver = null;
    /**
     * Created in onCreateView. Nearly every async task started by the action methods posts its
     * result here.
     */
    private Handler responseHandler;
    /**
     * Both values are read once in onCreateView. When popupEnabled is true, results appear as
     * dialogs; otherwise most appear as toasts shown for popupTimeout.
     */
    private boolean popupEnabled;
    private long popupTimeout;
    /**
     * The job bytes taken from msg.obj in cases 49 and 50. They are kept until printDirect writes
     * them, which may be after BluetoothWrapperActivity returns.
     */
    private byte[] printData = null;
    /**
     * Static, so every instance shares it. printDirect and startBluetoothPrinting reassign it from
     * the application's socket on each print.
     */
    private static OutputStream bluetoothOutputStream;
    /**
     * onActivityResult prints only while this is false. Nothing in this class sets it to true.
     */
    private boolean bluetoothBusy = false;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * these results run on that thread. checkoutTable's status requests report here.
     */
    private Handler checkoutStatusHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 55:
                    // When msg.what is 55, msg.obj carries the status response, and its selected
                    // table id decides the outcome.
                    final GetSalesZoneStatusResponse response = (GetSalesZoneStatusResponse) msg.obj;
                    // There are three outcomes. If hasSalesInTable is true, the table is reported
                    // as in use. If hasTableSales is false, checkout starts at once. If the table
                    // has table sales, checkout starts only after the user confirms. Example: no
                    // sales in the table but some table sales leads to the ConfirmCheckoutDialog.
                    if (OrderManager.getInstance().hasSalesInTable(response.getSelectedTableId())) {
                        new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getTableInUseText(), null).show();
                    } else if (!OrderManager.getInstance().hasTableSales(response.getSelectedTableId())) {
                        checkoutOrder(response.getSelectedTableId());
                    } else {
                        new ConfirmCheckoutDialog(getActivity(), new ConfirmCheckoutDialog.ConfirmCheckoutDialogListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {

                                checkoutOrder(response.getSelectedTableId());
                            }
                        }).show();
                    }
                    break;
                // Any what value other than 55 or 56 is ignored.
                case 56:
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getTableNotAvailableText(), null).show();
                    break;

            }
        }
    };
    /**
     * Receives the status reply for fetchSplitStatus. When the table has no sales in it, this
     * handler opens SplitBillActivity for that table; otherwise it reports the table as in use.
     */
    private Handler splitBillStatusHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 55:
                    final GetSalesZoneStatusResponse response = (GetSalesZoneStatusResponse) msg.obj;
                    if (OrderManager.getInstance().hasSalesInTable(response.getSelectedTableId())) {
                        new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getTableInUseText(), null).show();
                    } else {

                        boolean isFree = !OrderManager.getInstance().hasSalesInTable(response.getSelectedTableId());

                        if (isFree) {
                            Intent intent = new Intent(getActivity(), SplitBillActivity.class);
                            intent.putExtra(Global.EXTRA_TABLE_ID, response.getSelectedTableId());
                            intent.putExtra("from", "dashboard");
                            startActivity(intent);
                            Global.applyTransition(getActivity());
                        }
                    }
                    break;
                case 56:
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getTableNotAvailableText(), null).show();
                    break;

            }
        }
    };

    /**
     * Picks the output channel from popupEnabled and the text from printJobType. A value of 50
     * uses the print texts and 49 uses the receipt texts. Example: with popupEnabled false, job 49
     * and success true, a toast with the receipt success text is shown for popupTimeout. Any other
     * job type shows nothing.
     */
    private void notifyPrintResult(boolean directPrintSucess) {
        Utils.log("directPrintSucess : " + directPrintSucess);
        if (directPrintSucess) {
            if (popupEnabled) {
                if (printJobType == 50) {
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getSuccessTitle(), LanguageManager.getInstance().getPrintSuccessText(), null).show();
                } else if (printJobType == 49) {
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getSuccessTitle(), LanguageManager.getInstance().getReceiptPrintSuccessText(), null).show();
                }
            } else {
                if (printJobType == 50) {
                    Utils.showTimedToast(LanguageManager.getInstance().getPrintSuccessText(), popupTimeout);
                } else if (printJobType == 49) {
                    Utils.showTimedToast(LanguageManager.getInstance().getReceiptPrintSuccessText(), popupTimeout);
                }
            }

        } else {
            if (popupEnabled) {
                if (printJobType == 50) {
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getFailureTitle(), LanguageManager.getInstance().getPrintFailedText(), null).show();
                } else if (printJobType == 49) {
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getFailureTitle(), LanguageManager.getInstance().getReceiptPrintFailedText(), null).show();
                }
            } else {
                if (printJobType == 50) {
                    Utils.showTimedToast(LanguageManager.getInstance().getPrintFailedText(), popupTimeout);
                } else if (printJobType == 49) {
                    Utils.showTimedToast(LanguageManager.getInstance().getReceiptPrintFailedText(), popupTimeout);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1004:
                if (resultCode == 1007) {
                    reloadDisplayPreference();
                }
                break;
            case 8960:
                // When BluetoothWrapperActivity returns, printing goes on only if a socket now
                // exists. Otherwise the failure is reported.
                try {
                    if (WaiterPadApplication.bluetoothSocket != null) {
                        if (bluetoothBusy == false) {
                            // Waits 100 ms on the calling thread before writing. An interrupt
                            // during this wait is caught below and reported as a print failure.
                            Thread.sleep(100);
                            printDirect();
                        }
                    } else {
                        Utils.log("onActivityResult : directPrintSucess(false)");
                        notifyPrintResult(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.log("onActivityResult : directPrintSucess(false)");
                    notifyPrintResult(false);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (messageDialog != null) {
            if (messageDialog.isShowing()) {
                messageDialog.dismiss();
                messageDialog.show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dashboard_page, null, false);
        // Logs event 9 with this class name. onDestroyView logs event 10 with the same name.
        EventLogManager.getInstance(getActivity()).logEvent(9, DashboardPageFragment.class.getSimpleName());

        viewPager = (ViewPager) rootView.findViewById(R.id.dashboard_view_pager);
        titleIndicator = (TitlePageIndicator) rootView.findViewById(R.id.dashboard_title_indicator);
        displayAll = getArguments().getBoolean("display_all");
        roomEntities = new ArrayList();
        popupEnabled = Prefs.getBoolean("setting_enable_popup");
        popupTimeout = Prefs.getLong("confirm_popup_timeout");

        // Built here rather than at field initialisation, so no action method that posts to it may
        // run before onCreateView.
        responseHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 55:
                        // A successful status check opens the order for the table. openOrder also
                        // finishes the host activity.
                        final GetSalesZoneStatusResponse statusResponse = (GetSalesZoneStatusResponse) msg.obj;
                        openOrder(statusResponse.getSelectedTableId());
                        break;

                    case 56:
                        new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getTableNotAvailableText(), null).show();
                        break;

                    case 22:
                        // When msg.what is 22, msg.obj is the split result.
                        SplitTableResponse splitTableResponse = (SplitTableResponse) msg.obj;

                        // Tables and pages are reloaded before any message is shown, on success
                        // and on failure, so the dashboard reflects the server state either way.
                        SectionManager.getInstance().reloadTables();
                        reloadPages();

                        if (splitTableResponse.isResult()) {
                            String split_done;
                            // The table is named by its description when "setting_disp_table_name"
                            // is on, and by its generated trimmed name otherwise. Example: a
                            // description of T1 gives the split prefix, then "T1" in quotes, then
                            // the split suffix.
                            if (Prefs.getBoolean("setting_disp_table_name")) {
                                split_done = LanguageManager.getInstance().getSplitTableDonePrefix() + " \"" + splitTableResponse.getTable().getDescription() + "\" " + LanguageManager.getInstance().getSplitTableDoneSuffix();
                            } else {
                                split_done = LanguageManager.getInstance().getSplitTableDonePrefix() + " \"" + splitTableResponse.getTable().getGeneratedTrimmedName() + "\" " + LanguageManager.getInstance().getSplitTableDoneSuffix();
                            }
                            new CommonDialog(getActivity(), LanguageManager.getInstance().getSuccessTitle(), split_done, null).show();
                        } else {
                            // Two error codes get their own texts, connection and internal system;
                            // any other code gets the generic split-failed text.
                            if (splitTableResponse.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getServiceConnectionErrorText(), null).show();
                            } else if (splitTableResponse.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getInternalSystemErrorText(), null).show();
                            } else {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getFailureTitle(), LanguageManager.getInstance().getSplitTableFailedText(), null).show();
                            }
                        }
                        break;
                    case 21:
                        new CommonDialog(getActivity(), LanguageManager.getInstance().getFailureTitle(), LanguageManager.getInstance().getRequestFailedText(), null).show();
                        break;

                    case 20:
                        // A null msg.obj shows nothing. The pages are not reloaded after a delete
                        // here.
                        if (msg.obj != null) {
                            DeleteTableResponse deleteTableResponse = (DeleteTableResponse) msg.obj;

                            if (deleteTableResponse.isResult()) {
                                String split_done = LanguageManager.getInstance().getTableDeletedText();
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getSuccessTitle(), split_done, null).show();
                            } else {
                                if (deleteTableResponse.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {
                                    new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getServiceConnectionErrorText(), null).show();
                                } else if (deleteTableResponse.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                                    new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getInternalSystemErrorText(), null).show();
                                } else {
                                    new CommonDialog(getActivity(), LanguageManager.getInstance().getFailureTitle(), LanguageManager.getInstance().getTableDeleteFailedText(), null).show();
                                }
                            }
                        }
                        break;
                    case 96:
                    /*
                     * Open the checkout order page
					 */
                        RecalculateBasketResponse recalculateBasketResponse = (RecalculateBasketResponse) msg.obj;
                        // syncBasketSales merges the recalculated sales into the request. Its
                        // result replaces basketRequest and is passed to CheckoutActivity together
                        // with the raw response.
                        basketRequest = OrderManager.getInstance().syncBasketSales(basketRequest, recalculateBasketResponse);

                        Intent intent = new Intent(getActivity(), CheckoutActivity.class);
                        intent.putExtra(Global.EXTRA_TABLE_ID, basketRequest.getTableId());
                        intent.putExtra(Global.EXTRA_RECALCULATE_REQUEST, basketRequest);
                        intent.putExtra(Global.EXTRA_RECALCULATE_RESPONSE, recalculateBasketResponse);
                        intent.putExtra("from", "dashboard");
                        // Request code 0 has no case in onActivityResult, so the checkout result
                        // itself is not acted on here.
                        startActivityForResult(intent, 0);
                        Global.applyTransition(getActivity());

                        break;
                    case 97:
                        new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getTableNotAvailableText(), null).show();
                        break;

                    case 37:
                        // result of sending a kitchen message
                        if (Prefs.getString("printing_pref_skm").equals("no_printing_skm")) {
                            if (popupEnabled)
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getSuccessTitle(), LanguageManager.getInstance().getPrintSuccessText(), null).show();
                            else
                                Utils.showToast(LanguageManager.getInstance().getPrintSuccessText());
                        } else {
                            // Otherwise msg.obj is the print response, and its printing flag
                            // decides between the success and failure texts.
                            PrintInterTicketMessageResponse response = (PrintInterTicketMessageResponse) msg.obj;
                            if (response.isPrintingSuccess()) {
                                if (popupEnabled)
                                    new CommonDialog(getActivity(), LanguageManager.getInstance().getSuccessTitle(), LanguageManager.getInstance().getPrintSuccessText(), null).show();
                                else
                                    Utils.showTimedToast(LanguageManager.getInstance().getPrintSuccessText(), popupTimeout);
                            } else {
                                if (popupEnabled)
                                    new CommonDialog(getActivity(), LanguageManager.getInstance().getFailureTitle(), LanguageManager.getInstance().getPrintFailedText(), null).show();
                                else
                                    Utils.showTimedToast(LanguageManager.getInstance().getPrintFailedText(), popupTimeout);
                            }
                        }
                        break;

                    case 23:
                        new CommonDialog(getActivity(), LanguageManager.getInstance().getFailureTitle(), LanguageManager.getInstance().getRequestFailedText(), null).show();
                        break;

                    // The receipt success message uses the alert title rather than the success
                    // title, and afterwards the pages are rebuilt.
                    case 32:
                        if (popupEnabled)
                            new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getReceiptPrintSuccessText(), null).show();
                        else
                            Utils.showTimedToast(LanguageManager.getInstance().getReceiptPrintSuccessText(), popupTimeout);
                        reloadDisplayPreference();
                        break;

                    case 33:
                        if (popupEnabled)
                            new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getReceiptPrintFailedText(), null).show();
                        else
                            Utils.showTimedToast(LanguageManager.getInstance().getReceiptPrintFailedText(), popupTimeout);
                        break;

                    case 35:
                        new CommonDialog(getActivity(), LanguageManager.getInstance().getFailureTitle(), LanguageManager.getInstance().getRequestFailedText(), null).show();
                        break;

                    case 36:
                        if (popupEnabled)
                            new CommonDialog(getActivity(), LanguageManager.getInstance().getFailureTitle(), LanguageManager.getInstance().getPrintFailedText(), null).show();
                        else
                            Utils.showTimedToast(LanguageManager.getInstance().getPrintFailedText(), popupTimeout);
                        break;

                /*
                 * Print data for the bluetooth printer
				 */
                    case 49:
                        // Cases 49 and 50 differ only in the job type they record. The type is set
                        // before printing starts because notifyPrintResult reads it, possibly only
                        // after BluetoothWrapperActivity returns.
                        printJobType = 49;
                        printData = (byte[]) msg.obj;
                        Utils.log("Print Data => " + printData);
                        printStep = 0;
                        // An empty byte array reports failure without touching the printer. In
                        // both cases the pages are rebuilt right after printing starts; the
                        // rebuild does not wait for the print result.
                        if (printData.length > 0) {
                            startBluetoothPrinting();
                        } else {
                            if (popupEnabled)
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getFailureTitle(), LanguageManager.getInstance().getPrintFailedText(), null).show();
                            else
                                com.ellavio.mpos.utils.Utils.showToast(LanguageManager.getInstance().getPrintFailedText());
                        }
                        reloadDisplayPreference();
                        break;
                    case 50:
                        printJobType = 50;
                        printData = (byte[]) msg.obj;
                        Utils.log("Print Data => " + printData);
                        printStep = 0;
                        if (printData.length > 0) {
                            startBluetoothPrinting();
                        } else {
                            if (popupEnabled)
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getFailureTitle(), LanguageManager.getInstance().getPrintFailedText(), null).show();
                            else
                                com.ellavio.mpos.utils.Utils.showToast(LanguageManager.getInstance().getPrintFailedText());
                        }
                        reloadDisplayPreference();
                        break;

                    case 34:
                        // When msg.what is 34, msg.obj is the ticket-message fetch result. On
                        // success, the send dialog opens for the table id carried in the response.
                        GetTicketMessagesResponse getTicketMessagesResponse = (GetTicketMessagesResponse) msg.obj;

                        if (getTicketMessagesResponse.isResult()) {
                            // show the dialog.
                            showMessageDialog(getTicketMessagesResponse.getTableId());
                        } else {
                            if (getTicketMessagesResponse.getErrorCode().equals("CSP_SERVICE_CONNECTION_ERROR")) {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getServiceConnectionErrorText(), null).show();
                            } else if (getTicketMessagesResponse.getErrorCode().equals("CSP_SERVICE_INTERNAL_SYSTEM_ERROR")) {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getInternalSystemErrorText(), null).show();
                            } else {
                                new CommonDialog(getActivity(), LanguageManager.getInstance().getFailureTitle(), LanguageManager.getInstance().getTicketMessagesFailedText(), null).show();
                            }
                        }
                        break;

                }
            }
        };

        return rootView;
    }

    /**
     * Rebuilds roomEntities from SectionManager and drops pages with no tables, so pager positions
     * do not follow the indexes of getCheckedPages. Example: with three checked pages and an empty
     * middle one, only two rooms remain, and position 1 shows the third page. The adapter is
     * replaced only when the number of rooms changes. Otherwise the existing page fragments are
     * refreshed with the new rooms.
     */
    private void reloadPages() {
        DashboardRoomEntity roomEntity;
        // The count is taken before clear(). Comparing it with the new size below decides whether
        // the adapter must be rebuilt.
        int previousCount = roomEntities.size();
        sectionManager = SectionManager.getInstance();
        pageEntities = sectionManager.getCheckedPages();
        int pageCount = pageEntities.size();
        roomEntities.clear();
        for (int pageCounter = 0; pageCounter < pageCount; pageCounter++) {

            /*
             * Recreate a new page.
             */
            PageDropDownEntity pageEntity = new PageDropDownEntity(((PageDropDownEntity) pageEntities.get(pageCounter)).getPageName(), ((PageDropDownEntity) pageEntities.get(pageCounter)).getPageId(), false);

            /*
             * Create the sections from the sales zones within the page. Preserve the expanded state.
             */

            ArrayList sectionEntities = new ArrayList(sectionManager.getPageTables(displayAll, ((PageDropDownEntity) pageEntities.get(pageCounter)).getPageId()));

            if (sectionEntities.size() > 0) {

                {
                    roomEntity = new DashboardRoomEntity(pageEntity, sectionEntities);
                    // The expanded flag is restored only for pages that have an entry in
                    // expandedPages; other rooms keep the default set by DashboardRoomEntity.
                    if (expandedPages.containsKey(pageEntity.getPageId())) {
                        roomEntity.setExpanded((Boolean) expandedPages.get(pageEntity.getPageId()));
                    }
                    roomEntities.add(roomEntity);
                }

            }
        }

        // A fresh fragment is built for each room on every call. The list is only used when a new
        // adapter is created below; otherwise it is discarded.
        List fragments = new ArrayList();
        for (int i = 0; i < roomEntities.size(); i++) {
            DashboardRoomEntity roomEntity1 = (DashboardRoomEntity) roomEntities.get(i);
            DashboardFragment dashboardFragment = DashboardFragment.newInstance(roomEntity1, this, i);
            fragments.add(dashboardFragment);
        }

        /*
         * Create the view pager and add this dashboard to that.
		 */
        if (pagerAdapter == null || previousCount != roomEntities.size()) {
            // The pages are this fragment's own: the activity's manager can't take them while it resumes this fragment.
            pagerAdapter = new PagerAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);

            // Styling and page selection happen only when the adapter is replaced. setCurrentItem
            // restores Global.selectedPageIndex, and ViewPager clamps an index past the last page
            // to the last page.
            titleIndicator.setSelectedColor(Color.WHITE);
            titleIndicator.setViewPager(viewPager);
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/din_engschrif_regular.ttf");

            titleIndicator.setTypeface(font);

            titleIndicator.setFooterColor(0);// transparent footer line
            titleIndicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.None);
            viewPager.setCurrentItem(Global.selectedPageIndex);
        }
        // Runs on every reload, which pushes the current roomEntities into each page fragment even
        // when the adapter was kept.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the status that SectionManager currently holds for the table id, not the status stored
     * on the passed table, and does nothing unless the table is occupied.
     */
    private void checkoutTable(final SectionTable sectionTable) {
        boolean isOccupied = SectionManager.getInstance().getTableById(sectionTable.getId()).getTableStatus() == TableStatus.OCCUPIED;
        if (isOccupied) {
            // A table with a non-empty main table id and more than one joined table is treated as
            // a group. Cancelling the group dialog opens JoinTablesActivity for a checkout of
            // chosen tables. Confirming it checks the status of this table alone.
            if (sectionTable.getMainTableId() != null && sectionTable.getMainTableId().length() > 0 && SectionManager.getInstance().getJoinedTables(sectionTable).size() > 1) {
                new GroupConfirmDialog(getActivity(), LanguageManager.getInstance().getGroupCheckoutText(), new GroupConfirmDialog.GroupConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                        Intent intent = new Intent(getActivity(), JoinTablesActivity.class);
                        intent.putExtra("from", "dashboard");
                        intent.putExtra(Global.EXTRA_TABLE, sectionTable);
                        intent.putExtra("join_activity_purpose", "checkout_tables_purpose");
                        startActivity(intent);
                        Global.applyTransition(getActivity());
                    }

                    @Override
                    public void onConfirm() {
                        GetSalesZoneStatusRequest r = new GetSalesZoneStatusRequest(WaiterPadApplication.getRemoteId(),
                                Utils.getMacAddress(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"),
                                Prefs.getString("selected_sales_zone"), sectionTable.getId());
                        new GetCurrentStatusAsync(getActivity(), checkoutStatusHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, r);
                    }
                }).show();
            } else {
                // The status reply goes to checkoutStatusHandler, which decides whether checkout
                // can start.
                GetSalesZoneStatusRequest r = new GetSalesZoneStatusRequest(WaiterPadApplication.getRemoteId(),
                        Utils.getMacAddress(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"),
                        Prefs.getString("selected_sales_zone"), sectionTable.getId());
                new GetCurrentStatusAsync(getActivity(), checkoutStatusHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, r);
            }
        }
    }

    /**
     * The dialog title is the table label followed by the same name choice used for split results.
     */
    private void confirmDeleteTable(final SectionTable sectionTable) {
        String tableName;
        if (Prefs.getBoolean("setting_disp_table_name")) {
            tableName = LanguageManager.getInstance().getTableLabel() + ": " + sectionTable.getDescription();
        } else {
            tableName = LanguageManager.getInstance().getTableLabel() + ": " + sectionTable.getGeneratedTrimmedName();
        }

        new CommonConfirmDialog(getActivity(), tableName, LanguageManager.getInstance().getDeleteTableQuestion(), LanguageManager.getInstance().getDeleteText(), new CommonConfirmDialog.CommonConfirmDialogListener() {
            @Override
            public void onConfirm() {
                final DeleteTableRequest dR = OrderManager.getInstance().buildDeleteTableRequest(sectionTable);
                // Runs on AsyncTask's serial executor, unlike the status and split tasks, which
                // use the thread pool. The result comes back to responseHandler.
                new DeleteTableAsync(getActivity(), responseHandler).execute(dR);
            }

            @Override
            public void onCancel() {

            }
        }).show();

    }

    /**
     * Same launch as joinTables except for the purpose extra, which selects the disjoin mode.
     */
    private void disjoinTables(SectionTable sectionTable) {
        Intent intent = new Intent(getActivity(), JoinTablesActivity.class);
        intent.putExtra("from", "dashboard");
        intent.putExtra(Global.EXTRA_TABLE, sectionTable);
        intent.putExtra("join_activity_purpose", "disjoin_tables_purpose");
        startActivity(intent);
        Global.applyTransition(getActivity());
    }

    private void joinTables(SectionTable sectionTable) {
        Intent intent = new Intent(getActivity(), JoinTablesActivity.class);
        intent.putExtra("from", "dashboard");
        intent.putExtra(Global.EXTRA_TABLE, sectionTable);
        intent.putExtra("join_activity_purpose", "join_tables_purpose");
        startActivity(intent);
        Global.applyTransition(getActivity());
    }

    private void moveTable(SectionTable sectionTable) {
        Intent intent = new Intent(getActivity(), MoveOrderActivity.class);
        intent.putExtra("from", "dashboard");
        intent.putExtra(Global.EXTRA_TABLE, sectionTable);
        // Started with request code 1004 so that onActivityResult can rebuild the pages when the
        // move activity returns 1007.
        startActivityForResult(intent, 1004);
        Global.applyTransition(getActivity());
    }

    private void requestBill(SectionTable sectionTable) {
        // The table id is passed to the task, and whatever the task posts is handled by
        // responseHandler's switch.
        final RequestBillAsync async = new RequestBillAsync(getActivity(), responseHandler, sectionTable.getId());
        async.execute();
    }

    private void sendTicketMessage(final SectionTable sectionTable) {
        // Ticket messages are cached in OrderManager. When the cache is empty, they are fetched
        // first, and case 34 opens the dialog after the fetch; when it is filled, the dialog opens
        // immediately.
        if (OrderManager.getInstance().getTicketMessages() == null) {
            final GetTicketMessagesRequest request = OrderManager.getInstance().buildTicketMessagesRequest(sectionTable.getId());
            new GetTicketMessagesAsync(getActivity(), responseHandler, true).execute(request);
        } else {
            showMessageDialog(sectionTable.getId());
        }
    }

    private void splitBill(final SectionTable sectionTable) {
        // An ordinal table that belongs to a main table asks whether to split the whole group.
        // Cancelling opens the grouped split-bill screen. Confirming, like a table without a
        // group, goes to the status check.
        if (sectionTable.getTableType() == TableType.ORDINAL && sectionTable.getMainTableId() != null && sectionTable.getMainTableId().length() > 0) {
            new GroupConfirmDialog(getActivity(), LanguageManager.getInstance().getGroupSplitBillText(), new GroupConfirmDialog.GroupConfirmDialogListener() {
                @Override
                public void onCancel() {
                    Intent intent = new Intent(getActivity(), SplitBillGroupedActivity.class);
                    intent.putExtra("from", "dashboard");
                    intent.putExtra(Global.EXTRA_TABLE, sectionTable);
                    startActivityForResult(intent, 1000);
                    Global.applyTransition(getActivity());
                }

                @Override
                public void onConfirm() {
                    fetchSplitStatus(sectionTable);

                }
            }).show();
        } else {
            fetchSplitStatus(sectionTable);
        }
    }

    private void splitTable(final SectionTable sectionTable) {
        // The dialog is prefilled with the table's trimmed name. The split request is built from
        // the entered name before connectivity is checked.
        new SplitTableDialog(getActivity(), sectionTable.getTrimmedName(), new SplitTableDialog.SplitTableDialogListener() {

            @Override
            public void onSplitEntered(String splitTableName) {
                final SplitTableRequest splitTableRequest = OrderManager.getInstance().buildSplitTableRequest(sectionTable, splitTableName);

                if (!NetworkManager.getInstance().isConnected()) {
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getNoConnectionText(), null).show();
                } else {
                    // The split runs on the thread pool, and its result comes back as case 22.
                    new SplitTableAsync(getActivity(), responseHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, splitTableRequest);
                }
            }
        }).show();
    }

    /**
     * Fetches the output stream from the application's socket on each call and stores it in the
     * static field too. When printStep is 0, it writes the mode command, the job bytes and five
     * bytes of value 13, then flushes. Success is reported as soon as flush returns; an
     * IOException at any step reports failure.
     */
    private void printDirect() {
        try {
            OutputStream outputStream = bluetoothOutputStream = WaiterPadApplication.bluetoothSocket.getOutputStream();
            if (printStep == 0) {
                // ESC ! selects the print mode
                outputStream.write(new byte[]{27, 33, printMode});
                bluetoothOutputStream
                        .write(printData);

                bluetoothOutputStream
                        .write(13);
                bluetoothOutputStream
                        .write(13);
                bluetoothOutputStream
                        .write(13);
                bluetoothOutputStream
                        .write(13);
                bluetoothOutputStream
                        .write(13);
                outputStream
                        .flush();
                notifyPrintResult(true);
            }

        } catch (IOException e) {
            Utils.log("Bluetooth Exception : directPrintSucess(false)");
            notifyPrintResult(false);
            e.printStackTrace();
        }
    }

    private void refreshPages() {
        // List.equals compares element by element. On the first resume pageEntities is null,
        // equals returns false, and a full reload runs.
        boolean pageChanged;
        pageChanged = !SectionManager.getInstance().getCheckedPages().equals(pageEntities);
        // Both branches rebuild the pages. The else branch first re-reads "display_all" through
        // reloadDisplayPreference.
        if (pageChanged) {
            reloadPages();
        } else {
            reloadDisplayPreference();
        }
    }

    /**
     * Chains two dialogs. Confirming the alert opens the settings dialog, and confirming that
     * opens PrintingInstanceActivity; cancelling the settings dialog does nothing.
     */
    private void showPrinterSettingsDialog() {
        new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getPrinterNotConfiguredText(), new CommonDialog.CommonDialogListener() {

            @Override
            public void onConfirm() {
                new ChangeSettingsDialog(getActivity(), true, new ChangeSettingsDialog.ChangeSettingsDialogListener() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(getActivity(), PrintingInstanceActivity.class);
                        intent.putExtra("from", "dashboard");
                        startActivity(intent);
                        Global.applyTransition(getActivity());
                    }
                }).show();

            }
        }).show();
    }

    private void showTableSheet(SectionTable table) {

        /*
         * An occupied table without an employee gets no sheet dialog.
         */

        if (table.getTableStatus() == TableStatus.OCCUPIED && table.getEmployeeId() == null) {
            return;
        } else {
            new DashboardSheetDialog(getActivity(), table, this).show();
        }
    }

    private void showMessageDialog(final String tableId) {
        // The dialog is kept in a field so that onConfigurationChanged can re-show it.
        messageDialog = new SendMessageDialog(getActivity(), new SendMessageDialog.SendMessageDialogCallback() {

            @Override
            public void onMessageSelected(String skmId, String messageText) {
                // Each selected message becomes one print request for this table, sent on the
                // serial executor; its result arrives as case 37.
                PrintInterTicketMessageRequest printMessageRequest = PrintingManager.getInstance().createInterTicketMessageRequest(tableId, skmId, messageText);
                final SendKitchenMessageAsync sendKitchenMessageAsync = new SendKitchenMessageAsync(getActivity(), responseHandler);
                sendKitchenMessageAsync
                        .execute(printMessageRequest);
            }
        });
        messageDialog.show();
    }

    private void fetchSplitStatus(final SectionTable sectionTable) {
        // When SectionManager does not show the table as occupied, nothing is sent and the user
        // sees no feedback.
        boolean isOccupied = SectionManager.getInstance().getTableById(sectionTable.getId()).getTableStatus() == TableStatus.OCCUPIED;
        if (isOccupied) {
            GetSalesZoneStatusRequest r = new GetSalesZoneStatusRequest(WaiterPadApplication.getRemoteId(),
                    Utils.getMacAddress(), Prefs.getString("selected_point_of_sale"), Prefs.getString("selected_cashier"),
                    Prefs.getString("selected_sales_zone"), sectionTable.getId());
            new GetCurrentStatusAsync(getActivity(), splitBillStatusHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, r);
        }
    }

    /**
     * Needs a network connection. The request is built from the locally held order for the table,
     * and its result arrives as case 96, which opens checkout, or case 97.
     */
    private void checkoutOrder(String tableId) {
        if (!NetworkManager.getInstance().isConnected()) {
            new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), LanguageManager.getInstance().getNoConnectionText(), null).show();
        } else {
            final OrderEntity orderEntity = OrderManager.getInstance().getOrderEntity(tableId);
            basketRequest = OrderManager.getInstance().buildRecalculateRequestForEntity(orderEntity, RecalculateBasketResponse.RecalculateCalledFrom.DASHBOARD_CHECKOUT_ORDER);
            basketRequest.setTableId(tableId);
            WaiterPadContext context = new WaiterPadContext();
            context.setEmployeeId(Prefs.getString("selected_cashier"));
            context.setMacId(Utils.getMacAddress());
            context.setPointOfSaleId(Prefs.getString("selected_point_of_sale"));

            // The sales zone table id is set only when "without_table_preference" is off.
            if (!Prefs.getBoolean("without_table_preference")) {
                context.setSalesZoneTableId(tableId);
            }

            basketRequest.setWaiterPadContext(context);

            recalculateTask = new RecalculateBasketAsync(getActivity(), responseHandler, tableId, null);
            recalculateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, basketRequest);
        }
    }

    /**
     * Brings an existing OrderActivity to the front when there is one, then finishes the host
     * activity. The transition is applied after finish() while getActivity() still returns that
     * activity.
     */
    private void openOrder(String tableId) {
        Intent i = new Intent(getActivity(), OrderActivity.class);
        i.putExtra(Global.EXTRA_TABLE_ID, tableId);
        i.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(i);
        getActivity().finish();
        Global.applyTransition(getActivity());
    }

    @Override
    public void onOperationSelected(SectionTable sectionTable, TableOperationType tableOperationType) {
        switch (tableOperationType) {
            case SPLIT_TABLE:
                splitTable(sectionTable);
                break;
            case DELETE_TABLE:
                confirmDeleteTable(sectionTable);
                break;
            case REQUEST_BILL:
                requestBill(sectionTable);
                break;
            case MOVE_TABLE:
                moveTable(sectionTable);
                break;
            case CHECKOUT:
                checkoutTable(sectionTable);
                break;
            case SPLIT_BILL:
                splitBill(sectionTable);
                break;
            case SEND_MESSAGE:
                sendTicketMessage(sectionTable);
                break;
            case JOIN_TABLES:
                joinTables(sectionTable);
                break;
            case DISJOIN_TABLES:
                disjoinTables(sectionTable);
                break;
            case CREDIT_SALES:
                startActivity(new Intent(getActivity(), CreditSalesActivity.class).putExtra(Global.EXTRA_TABLE_ID, sectionTable.getId()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onTableSelected(SectionTable sectionTable) {
        handleTableTap(sectionTable);
    }

    @Override
    public void onTableExpanded(SectionTable sectionTable, View tabletLayout, int position, int pageIndex) {
        handleTableLongPress(sectionTable);
    }

    /**
     * Requires printing to be configured before any table action. For an occupied table with an
     * employee, the user must own the table or have the right to open other employees' orders, and
     * then a status check runs that opens the order on case 55. An available table opens for a
     * user who can take orders if it has no employee, an empty employee id, or the user's own id,
     * or if the user has that right. Example: an available table assigned to E2, tapped by E1 who
     * can take orders but lacks the right, shows E2's cashier name. An occupied table without an
     * employee, or any other status, does nothing.
     */
    protected void handleTableTap(SectionTable sectionTable) {
        if (!PrintingManager.getInstance().isPrintingConfigured()) {
            showPrinterSettingsDialog();
        } else {
            if (sectionTable.getTableStatus() == TableStatus.OCCUPIED && sectionTable.getEmployeeId() != null) {
                if (sectionTable.getEmployeeId().equals(UserManager.getInstance().getEmployeeId())
                        || UserManager.getInstance().getUserRights().isEmployeeAllowedOpenOrder()) {
                    // send a status request before opening the order
                    GetSalesZoneStatusRequest getSalesZoneStatusRequest = OrderManager.getInstance().buildSalesZoneStatusRequest(sectionTable.getId());
                    GetCurrentStatusAsync getCurrentStatusAsync = new GetCurrentStatusAsync(getActivity(), responseHandler);
                    getCurrentStatusAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getSalesZoneStatusRequest);
                } else {
                    // table is occupied by a different employee.
                    String mes = String.format(getString(R.string.table_occupied_by_employee), UserManager.getInstance().getCashierName(sectionTable.getEmployeeId()));
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), mes, null).show();
                }
            } else if (sectionTable.getTableStatus() == TableStatus.AVAILABLE) {

                if (UserManager.getInstance().canTakeOrderIntake() && (sectionTable.getEmployeeId() == null ||
                        (sectionTable.getEmployeeId() != null && sectionTable.getEmployeeId().equals("")))) {
                    openOrder(sectionTable.getId());
                } else if (UserManager.getInstance().canTakeOrderIntake() && ((sectionTable.getEmployeeId() != null && sectionTable.getEmployeeId().equals(UserManager.getInstance().getEmployeeId()))
                        || UserManager.getInstance().getUserRights().isEmployeeAllowedOpenOrder())) {
                    openOrder(sectionTable.getId());
                } else {
                    // table is assigned to a different employee.
                    String mes = String.format(getString(R.string.table_occupied_by_employee), UserManager.getInstance().getCashierName(sectionTable.getEmployeeId()));
                    new CommonDialog(getActivity(), LanguageManager.getInstance().getAlertTitle(), mes, null).show();
                }
            }
        }
    }

    protected void handleTableLongPress(SectionTable sectionTable) {
        // The long press has the same printer check as a tap, so no sheet opens until printing is
        // configured.
        if (!PrintingManager.getInstance().isPrintingConfigured()) {
            showPrinterSettingsDialog();
        } else {
            showTableSheet(sectionTable);
        }
    }

    /**
     * Re-reads "display_all" before rebuilding, so a preference changed elsewhere takes effect. It
     * runs after a move result, after print results and from refreshPages.
     */
    public void reloadDisplayPreference() {
        displayAll = Prefs.getBoolean("display_all");
        reloadPages();
    }

    protected void startBluetoothPrinting() {
        // Without a socket, BluetoothWrapperActivity is started with request code 8960, and
        // onActivityResult continues the print.
        if (WaiterPadApplication.bluetoothSocket == null) {
            Intent i = new Intent(getActivity(),
                    BluetoothWrapperActivity.class);
            startActivityForResult(i,
                    8960);
        } else {
            OutputStream outStream = null;
            try {
                // If getOutputStream throws here, a null stream is stored, but printDirect fetches
                // the stream again itself, so a repeated failure surfaces there as a reported
                // print failure.
                outStream = WaiterPadApplication.bluetoothSocket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            DashboardPageFragment.bluetoothOutputStream = outStream;

            printDirect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (statusReceiver != null) {
            // Unregistering on every pause keeps this paired with the registration in onResume.
            getActivity().unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tells the application which screen and activity are current before the receiver is set
        // up.
        WaiterPadApplication.getInstance().setCurrentScreen(getClass().getSimpleName(), getActivity());
        /*
         * Register a broadcast receiver
         */
        if (statusReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(getString(R.string.action_refresh_tables));
            filter.addAction(getString(R.string.action_reload_pages));
            statusReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    broadcastReceived = true;
                    // Both actions are checked independently, without case sensitivity. A refresh
                    // only pushes the current rooms into the pages, while a reload rebuilds the
                    // rooms from SectionManager.
                    if (intent.getAction().equalsIgnoreCase(getString(R.string.action_refresh_tables))) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    if (intent.getAction().equalsIgnoreCase(getString(R.string.action_reload_pages))) {
                        reloadPages();
                    }
                }
            };
            // On newer releases the receiver is registered with RECEIVER_NOT_EXPORTED, so only
            // broadcasts sent by this app reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity().registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(statusReceiver, filter);
            }
        }
        // Reads the preference before refreshPages, so the first build after a resume uses the
        // current setting rather than the argument value from onCreateView.
        displayAll = Prefs.getBoolean("display_all");
        refreshPages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventLogManager.getInstance(getActivity()).logEvent(10, DashboardPageFragment.class.getSimpleName());

    }

    /**
     * The page fragments are built in advance by reloadPages and handed in as a list, and the
     * FragmentStatePagerAdapter supplies them by position. Titles come from the outer
     * roomEntities, which has the same size as this list: the adapter is replaced whenever the
     * room count changes.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {

        private List pageFragments;

        public PagerAdapter(FragmentManager fm, List pageFragments) {
            super(fm);
            this.pageFragments = pageFragments;
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment rather than creating one, so getItem always gives back
            // the same instance for a position.
            Fragment fragment = (Fragment) pageFragments.get(position);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ((DashboardRoomEntity) roomEntities.get(position)).getPageDropDownEntity().getPageName();
        }

        /**
         * Before the normal notification, each page fragment receives the current room list
         * through refresh. This lets a kept adapter show rebuilt rooms without new fragments.
         */
        @Override
        public void notifyDataSetChanged() {
            // pass the current room list to every page
            for (int pageTapCount = 0; pageTapCount < pageFragments.size(); pageTapCount++) {
                DashboardFragment fragment = (DashboardFragment) pageFragments.get(pageTapCount);
                fragment.refresh(roomEntities);
            }
            super.notifyDataSetChanged();
        }
    }
}
