/*
 * Unlocks the server-side lock tickets of the given basket items and, when a send request is
 * supplied, sends the order, prints kitchen tickets, resets zero lines and resyncs local table and
 * order state, reporting an outcome code to a Handler. doInBackground drives the network sequence
 * with refreshTableState, printInterTicket and releaseCoupon as helpers, and records in hasItems
 * and sendStarted which path ran. onPostExecute maps those flags and the returned object to a
 * message code, first showing any fiscal registration messages in a dialog and deferring the
 * message to finishSend until that dialog calls back. The static running flag is raised in the
 * constructor and lowered once the message is posted.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.LockTicket;
import com.ellavio.mpos.entities.NonHorecaItem;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.ServiceContext;
import com.ellavio.mpos.entities.TableStatus;
import com.ellavio.mpos.entities.TableType;
import com.ellavio.mpos.entities.reqres.CommonRequest;
import com.ellavio.mpos.entities.reqres.CommonResponse;
import com.ellavio.mpos.entities.reqres.GetKitchenBarTicketPrintDataRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.ellavio.mpos.entities.reqres.GetSalesZoneTablesRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneTablesResponse;
import com.ellavio.mpos.entities.reqres.ListLockPosBasketItemResponse;
import com.ellavio.mpos.entities.reqres.PrintInterTicketMessageResponse;
import com.ellavio.mpos.entities.reqres.PrintTicketRequest;
import com.ellavio.mpos.entities.reqres.SalesZoneTableResetZero;
import com.ellavio.mpos.entities.reqres.SendPosOrderResponse;
import com.ellavio.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.ellavio.mpos.entities.reqres.UnlockBasketItemRequest;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.PrintingManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DeleteAllSentOrderAsync extends AsyncTask<Object, String, Object> {


    /**
     * Shared across instances: set true on construction and false only after the result message is
     * posted, which on the fiscal-dialog path waits for the dialog callback.
     */
    public static boolean running = false;

    private Handler handler;
    private Context context;
    private CustomProgress progressDialog;

    /**
     * Raw list whose elements are cast to NonHorecaItem when lock tickets are matched; an empty
     * list skips the lock and unlock step entirely.
     */
    private ArrayList items;
    private String salesZoneTableId;

    /**
     * Set just before the SEND_POS_ORDER call; false together with hasItems true means the task
     * ended after the unlock step or found no lock, which selects codes 92 and 94.
     */
    private boolean sendStarted;
    private boolean printingSuccess;
    private boolean hasItems;

    public DeleteAllSentOrderAsync(Context context, Handler handler, ArrayList items, String salesZoneTableId) {
        this.handler = handler;
        this.context = context;

        running = true;

        this.items = items;
        this.salesZoneTableId = salesZoneTableId;
    }

    /**
     * Resyncs local order and table state after an unlock or send, using params as the status
     * request. Table mode fetches GET_SALES_ZONE_STATUS, without-table mode fetches
     * TABLE_SALES_WITHOUT_TABLE; in both, the customer chosen on the order before the refresh is
     * copied onto the refreshed entity so the update does not drop it.
     */
    private void refreshTableState(Object params) {
        if (!Prefs.getBoolean("without_table_preference")) {
            SectionTable table = SectionManager.getInstance().getTableById(salesZoneTableId);
            String response = NetworkManager.getInstance().sendRequest(RequestType.GET_SALES_ZONE_STATUS, params);
            GetSalesZoneStatusResponse getSalesZoneStatusResponse = (GetSalesZoneStatusResponse) ParseManager.parseResponse(RequestType.GET_SALES_ZONE_STATUS, response);
            // Captured before updateFromSalesZoneStatus so the pre-refresh customer and coupon
            // data can be copied or checked; the entity is looked up again afterwards rather than
            // reusing this reference.
            final OrderEntity previousOrderEntity = OrderManager.getInstance().getOrderEntity(salesZoneTableId);
            OrderManager.getInstance().updateFromSalesZoneStatus(getSalesZoneStatusResponse, false);
            OrderEntity currentOrderEntity= OrderManager.getInstance().getOrderEntity(salesZoneTableId);
            if(previousOrderEntity!= null && currentOrderEntity!=null && previousOrderEntity.isCustomerSelected()){
                currentOrderEntity.setCustomerCardId(previousOrderEntity.getCustomerCardId());
                currentOrderEntity.setCustomerId(previousOrderEntity.getCustomerId());
                currentOrderEntity.setCustomerName(previousOrderEntity.getCustomerName());
                currentOrderEntity.setCustomerSelected(previousOrderEntity.isCustomerSelected());
            }
            // The full table list is reloaded when the order is gone, or when it became AVAILABLE
            // on a table that has a main table id or is VIRTUAL or SPLIT. Example: a freed SPLIT
            // table triggers GET_SALES_ZONE_TABLES; a freed ordinary table with no main table id
            // does not. The null check comes first, so table is only read when an order entity
            // exists.
            if (currentOrderEntity == null || (currentOrderEntity.getTableStatus() == TableStatus.AVAILABLE && (((table.getMainTableId() != null && table.getMainTableId().length() > 0)
                    || table.getTableType() == TableType.VIRTUAL || table.getTableType() == TableType.SPLIT)))) {

                GetSalesZoneTablesRequest getSalesZoneTablesRequest = OrderManager.getInstance().buildSalesZoneTablesRequest();

                response = NetworkManager.getInstance().sendRequest(RequestType.GET_SALES_ZONE_TABLES, getSalesZoneTablesRequest);

                GetSalesZoneTablesResponse getSalesZoneTablesResponse = (GetSalesZoneTablesResponse) ParseManager.parseResponse(RequestType.GET_SALES_ZONE_TABLES, response);
                SectionManager.getInstance().replaceTablesPreservingAmounts(getSalesZoneTablesResponse);

            }
            // The coupon is released under the previous order's coupon session when the order
            // vanished, or when it became AVAILABLE while the previous order had a coupon applied.
            if (previousOrderEntity != null && (currentOrderEntity == null || (currentOrderEntity.getTableStatus() == TableStatus.AVAILABLE && previousOrderEntity.isCouponApplied()))) {
                releaseCoupon(previousOrderEntity.getSessionIdUsedForCoupon());
            }
        } else {
            String response = NetworkManager.getInstance().sendRequest(RequestType.TABLE_SALES_WITHOUT_TABLE, params);
            final TableSalesWithoutTableResp resp = (TableSalesWithoutTableResp) ParseManager.parseResponse(RequestType.TABLE_SALES_WITHOUT_TABLE, response);
            Utils.logDebug("WithoutTableStatus : " + response);
            final OrderEntity previousOrderEntity = OrderManager.getInstance().getOrderEntity(salesZoneTableId);
            // No table-list reload or coupon release happens in this mode.
            OrderManager.getInstance().resetWithoutTableEntity(resp, false);
            OrderEntity currentOrderEntity= OrderManager.getInstance().getOrderEntity(salesZoneTableId);
            if(previousOrderEntity!= null && currentOrderEntity!=null && previousOrderEntity.isCustomerSelected()){
                currentOrderEntity.setCustomerCardId(previousOrderEntity.getCustomerCardId());
                currentOrderEntity.setCustomerId(previousOrderEntity.getCustomerId());
                currentOrderEntity.setCustomerName(previousOrderEntity.getCustomerName());
                currentOrderEntity.setCustomerSelected(previousOrderEntity.isCustomerSelected());
            }
       }
    }

    /**
     * Fetches send-order print data for the kitchen/bar request, builds a print-ticket request
     * from it and posts that to the print service URL. Returns null only when the print data fetch
     * gave no response; otherwise the result's success flag is true only if the print call
     * answered with text containing "true". It also overwrites the printingSuccess field.
     */
    private PrintInterTicketMessageResponse printInterTicket(Object params) {

        // params must be a GetKitchenBarTicketPrintDataRequest; any other type throws
        // ClassCastException.
        GetKitchenBarTicketPrintDataRequest getKitchenBarTicketPrintDataRequest = (GetKitchenBarTicketPrintDataRequest) params;

        String response = NetworkManager.getInstance().sendRequest(RequestType.GET_SEND_ORDER_DATA, getKitchenBarTicketPrintDataRequest);

        if (response != null) {
            PrintTicketRequest printTicketRequest = PrintingManager.getInstance().buildSendOrderTicketRequest(response);

            printingSuccess = false;

            if (printTicketRequest != null) {
                String printTicketsResponse = NetworkManager.getInstance().sendToUrl(PrintingManager.getInstance().getPrintTicketsUrl(), printTicketRequest);

                if (printTicketsResponse != null && printTicketsResponse.contains("true")) {
                    printingSuccess = true;
                }
            }

            return new PrintInterTicketMessageResponse(printingSuccess, getKitchenBarTicketPrintDataRequest.getCriteria().getSalesZoneTableId(), LanguageManager.getInstance().getSuccess());
        }

        return null;
    }

    /**
     * Releases a coupon under the given session id rather than the current service context's,
     * building a fresh ServiceContext from the language, shop id and password preferences; the
     * parsed reply is not used.
     */
    private void releaseCoupon(String sessionId) {
        String language = Prefs.getString("selected_language");
        ServiceContext context = new ServiceContext(sessionId, language, Prefs.getString("shopid"), Prefs.getString("ws_password"));
        CommonRequest commonRequest = new CommonRequest(context);
        String response = NetworkManager.getInstance().sendRequest(RequestType.COUPON_RELEASE, commonRequest);
        ParseManager.parseResponse(RequestType.COUPON_RELEASE, response);

    }

    /**
     * params[0] is the basket-item listing request, params[1] the send-order request (null for an
     * unlock-only run) and params[2] the status request passed to refreshTableState. Returns the
     * unlock response string for an unlock-only run, null when nothing was locked, and otherwise
     * the parsed SendPosOrderResponse, which may itself be null.
     */
    @Override
    protected Object doInBackground(Object... params) {

        if(items.size()>0) {
            hasItems = true;
            String lockResponse = NetworkManager.getInstance().sendRequest(RequestType.LIST_POS_BASKET_ITEMS, params[0]);
            ListLockPosBasketItemResponse lockPosBasketResponse = (ListLockPosBasketItemResponse) ParseManager.parseResponse(RequestType.LIST_POS_BASKET_ITEMS, lockResponse);
            Utils.logDebug("List Lock Pos Response == " + lockResponse);
            // Every link of the response chain is null-checked before getIsLocked; any missing
            // part counts as not locked.
            if (lockResponse != null && lockPosBasketResponse != null && lockPosBasketResponse.getResult() != null && lockPosBasketResponse.getResult().getLockBasketResult() != null && lockPosBasketResponse.getResult().getLockBasketResult().getIsLocked()) {

                // The session id returned with the lock result replaces the application's service
                // context session, which the unlock request and the later reset request in this
                // task then carry.
                WaiterPadApplication.getServiceContext().setSessionId(lockPosBasketResponse.getResult().getSessionId());
                List<LockTicket> tickets = new ArrayList<>(); //defining temporary local list to preserve locktickets ids.
                for (int i = 0; i < items.size(); i++) {
                    // Each item contributes the lock tickets matching its id and item type; items
                    // with no match add nothing, so the unlock request may carry an empty list.
                    ArrayList<LockTicket> lockTickets = lockPosBasketResponse.getResult().getLockBasketResult().getLockTicketId(((NonHorecaItem) items.get(i)).getNonHorecaItemId(), ((NonHorecaItem) items.get(i)).getItemType());
                    if (lockTickets != null) {
                        tickets.addAll(lockTickets);
                    }
                }
                UnlockBasketItemRequest request = new UnlockBasketItemRequest();
                request.setContext(WaiterPadApplication.getServiceContext());
                request.setLockTickets(tickets);

                String unlockResponse = NetworkManager.getInstance().sendRequest(RequestType.UNLOCK_BASKET_ITEM, request);

                Utils.logDebug("Unlock POS basket Response : " + unlockResponse);
                // Without a send request the run stops after unlocking: state is refreshed and the
                // raw unlock response is returned, which onPostExecute reports as code 94. With a
                // send request it falls through to send the order.
                if (params[1] == null) {
                    sendStarted = false;
                    refreshTableState(params[2]);
                    return unlockResponse;
                }
            }
            else{
                Utils.logDebug("No locked ticket found.");
                // No lock found: returning null with sendStarted still false leads to code 92.
                return null;
            }
        }
        else{
            hasItems = false;
        }
        sendStarted = true;

        final String response = NetworkManager.getInstance().sendRequest(RequestType.SEND_POS_ORDER, params[1]);
        final SendPosOrderResponse sendPosOrderResponse = (SendPosOrderResponse) ParseManager.parseResponse(RequestType.SEND_POS_ORDER, response);

        // A null result flag counts as success, the same as true; only an explicit false or an
        // unparsed response skips printing, the reset and the refresh.
        if (sendPosOrderResponse != null && (sendPosOrderResponse.isResult() == null || sendPosOrderResponse.isResult())) {
            OrderManager.getInstance().applySendOrderResponse(sendPosOrderResponse);
            if (!Prefs.getBoolean("without_table_preference")) {

                printingSuccess = false;

                // Printing is skipped and counted as successful when the send-order printing
                // preference is no_printing_so; without-table mode also counts as successful.
                if (Prefs.getString("printing_pref_so").equals("no_printing_so")) {

                    printingSuccess = true;
                } else {
                    Object kitchenData = PrintingManager.getInstance().createKitchenBarTicketRequest(salesZoneTableId);
                    PrintInterTicketMessageResponse interTicketResponse = printInterTicket(kitchenData);

                    if (interTicketResponse != null && interTicketResponse.isPrintingSuccess()) {
                        printingSuccess = true;
                    }
                }
            } else {
                printingSuccess = true;
            }

            // The reset-zero-lines request targets the table in table mode and the selected point
            // of sale otherwise; its reply is only logged.
            SalesZoneTableResetZero salesZoneTableResetZero = new SalesZoneTableResetZero();
            salesZoneTableResetZero.setContext(WaiterPadApplication.getServiceContext());
            String resetResponse;
            if (!Prefs.getBoolean("without_table_preference")) {
                salesZoneTableResetZero.setSalesZoneTableId(salesZoneTableId);
                resetResponse = NetworkManager.getInstance().sendRequest(RequestType.SALES_ZONE_TABLE_RESET_ZERO_LINES, salesZoneTableResetZero);
            } else {
                salesZoneTableResetZero.setPointOfSaleId(Prefs.getString("selected_point_of_sale"));
                resetResponse = NetworkManager.getInstance().sendRequest(RequestType.POINT_OF_SALE_RESET_ZERO_LINES, salesZoneTableResetZero);
            }

            Utils.logDebug("SALES_ZONE_TABLE_RESET_ZERO_LINES => " + resetResponse);

            // The refresh runs last so local state reflects the send, the print and the reset.
            refreshTableState(params[2]);
        }

        return sendPosOrderResponse;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message message = Message.obtain();

        // A send response with fiscal registration messages is first shown in an alert; the
        // message code is computed and posted only from the dialog's callback via finishSend, so
        // running stays true while the dialog is open.
        if(result instanceof SendPosOrderResponse){
            SendPosOrderResponse response = (SendPosOrderResponse) result;
            if (!response.getPosFiscalRegistrationMessages().isEmpty()){
                StringBuilder messagesForDialog = new StringBuilder();
                for (String posFiscalRegistrationMessage: response.getPosFiscalRegistrationMessages())
                    messagesForDialog.append("• ").append(posFiscalRegistrationMessage).append("\n");
                CommonDialog commonDialog = new CommonDialog(context, LanguageManager.getInstance().getAlert(), messagesForDialog.toString().trim(), ()-> finishSend(result, message));
                commonDialog.show();
            }
            else {
                // Code mapping, shared by all three places: after the unlock step only, a null
                // result gives 92 and the unlock string gives 94 with no message object; otherwise
                // a response whose result is null or true gives 95, and a false result or a null
                // response gives 93. Codes 92 and 93 also call Utils.ensureStatusServiceRunning.
                if (hasItems && !sendStarted) {
                    if (result == null) {
                        message.what = 92;
                        message.obj = result;
                        Utils.ensureStatusServiceRunning();
                    } else if (result instanceof String) {
                        // Implies tickets have been unlocked
                        message.what = 94;
                    }
                } else {
                    if (result != null) {
                        CommonResponse response3 = (SendPosOrderResponse) result;
                        if (response3.isResult() == null || response3.isResult()) {
                            message.obj = result;
                            message.what = 95;
                        } else {
                            message.what = 93;
                            message.obj = result;
                            Utils.ensureStatusServiceRunning();
                        }
                    } else {
                        message.what = 93;
                        message.obj = result;
                        Utils.ensureStatusServiceRunning();
                    }
                }

                if (handler != null) {
                    handler.sendMessage(message);
                }
                running = false;

            }
        } else{
            // Non-send results, null or the unlock string, follow the same mapping as above.
            if (hasItems && !sendStarted) {
                if (result == null) {
                    message.what = 92;
                    message.obj = result;
                    Utils.ensureStatusServiceRunning();
                } else if (result instanceof String) {
                    // Implies tickets have been unlocked
                    message.what = 94;
                }
            } else {
                if (result != null) {
                    CommonResponse response = (SendPosOrderResponse) result;
                    if (response.isResult() == null || response.isResult()) {
                        message.obj = result;
                        message.what = 95;
                    } else {
                        message.what = 93;
                        message.obj = result;
                        Utils.ensureStatusServiceRunning();
                    }
                } else {
                    message.what = 93;
                    message.obj = result;
                    Utils.ensureStatusServiceRunning();
                }
            }

            if (handler != null) {
                handler.sendMessage(message);
            }
            running = false;
        }
    }

    /**
     * Posts the message for a send response after the fiscal dialog calls back, using the same
     * code mapping as onPostExecute, then clears running. The message was obtained in
     * onPostExecute and is filled only here.
     */
    private void finishSend(Object result, Message message){
        if (hasItems && !sendStarted) {
            if (result == null) {
                message.what = 92;
                message.obj = result;
                Utils.ensureStatusServiceRunning();
            } else if (result instanceof String) {
                // Implies tickets have been unlocked
                message.what = 94;
            }
        } else {
            if (result != null) {
                CommonResponse response = (SendPosOrderResponse) result;
                if (response.isResult() == null || response.isResult()) {
                    message.obj = result;
                    message.what = 95;
                } else {
                    message.what = 93;
                    message.obj = result;
                    Utils.ensureStatusServiceRunning();
                }
            } else {
                message.what = 93;
                message.obj = result;
                Utils.ensureStatusServiceRunning();
            }
        }
        if (handler != null) {
            handler.sendMessage(message);
        }
        running=false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Utils.prepareOrderSend runs on the UI thread before any request is sent.
        Utils.prepareOrderSend();

        progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
    }
}
