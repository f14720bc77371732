/*
 * Sends a point-of-sale order to the server on a background thread, then prints the send-order
 * ticket, refreshes the table's local order state and tells the caller's Handler how it went.
 * doInBackground takes the SendPosOrderRequest as params[0] and the status request used for the
 * refresh as params[1]. On a successful reply it may apply the reply to OrderManager and either
 * print or fetch the print data for later. It then reloads the table's sales, puts back sales kept
 * from the non-confirmed list, and carries coupons and the customer over to the new order entity.
 * The fields description, newlyAddedItems, printed, printingData and previousSaleCount are written
 * in the background and read by onPostExecute, which picks a message code from them, showing a
 * fiscal-message dialog first when the reply carries such messages.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.OrderOperationType;
import com.ellavio.mpos.entities.SendOrderEntity;
import com.ellavio.mpos.entities.ServiceContext;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.TableStatus;
import com.ellavio.mpos.entities.TableType;
import com.ellavio.mpos.entities.reqres.CommonRequest;
import com.ellavio.mpos.entities.reqres.GetKitchenBarTicketPrintDataRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.ellavio.mpos.entities.reqres.PrintTicketRequest;
import com.ellavio.mpos.entities.reqres.SalesZoneTableResetZero;
import com.ellavio.mpos.entities.reqres.SendPosOrderRequest;
import com.ellavio.mpos.entities.reqres.SendPosOrderResponse;
import com.ellavio.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.ellavio.mpos.managers.CacheOrderManager;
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
import java.util.Iterator;
import java.util.List;

import org.hamcrest.Matchers;

public class SendOrderAsync extends AsyncTask<Object, String, SendPosOrderResponse> {
    /**
     * Static, so it is shared by every instance: the constructor sets it and whichever
     * onPostExecute runs clears it.
     */
    public static boolean sending = false;
    /**
     * Taken once at construction from OrderManager's NFC put-on-tab mode. When true, the ticket is
     * not printed here; its data is fetched and handed over as printingData.
     */
    private final boolean useCache;
    private CustomProgress progress;
    private Handler handler;
    private Context context;
    private String tableId;
    private String description;
    private boolean resetOrder;
    private ArrayList newlyAddedItems;
    private boolean partialConfirm;
    private final boolean skipPrint;
    /**
     * Stays null unless useCache is set and printing runs; onPostExecute attaches it to the
     * SendOrderEntity only when useCache.
     */
    private String printingData = null;
    private final OrderOperationType operationType;
    /**
     * Stays 0 unless the refreshed order or the without-table reply has sales. A successful send
     * with 0 yields code 95 instead of a print-based code.
     */
    private int previousSaleCount;
    /**
     * Read by onPostExecute to choose code 31 (printed) or 30, and set by the print branch or by
     * printAndResetLines.
     */
    private boolean printed;

    public SendOrderAsync(Context context, Handler handler, String tableId, boolean reset,
                          boolean skipPrint, OrderOperationType operationType, boolean partialConfirm) {
        this.handler = handler;
        this.context = context;
        this.tableId = tableId;
        sending = true;
        this.resetOrder = reset;
        this.partialConfirm = partialConfirm;
        this.skipPrint = skipPrint;
        this.operationType = operationType;
        useCache = OrderManager.getInstance().isNfcPutOnTabMode();
    }

    @Override
    protected SendPosOrderResponse doInBackground(Object... params) {
        Utils.logDebug("Send Start");
        SendPosOrderRequest sendPosOrderRequest = (SendPosOrderRequest) params[0];
        // The whole request is stored as JSON under send_pos_request before the send, so it is
        // saved even when the call then fails.
        Prefs.putString("send_pos_request", new Gson().toJson(sendPosOrderRequest));
        // Only the first table sale's description is kept; with no sales, description stays null.
        if (sendPosOrderRequest.getTableSales().size() > 0) {
            description = sendPosOrderRequest.getTableSales().get(0).getDescription();
        }
        SendPosOrderResponse response = (SendPosOrderResponse) ParseManager.parseResponse(RequestType.SEND_POS_ORDER, NetworkManager.getInstance().sendRequest(RequestType.SEND_POS_ORDER, params[0]));
        // Everything below runs only for a non-null reply with a true result; otherwise the
        // response, possibly null, is returned untouched.
        if (response != null && response.isResult()) {
            newlyAddedItems = OrderManager.getInstance().getNewSalesFromResponse(response);
            List<TableSale> nonConfirmedTableSales = new ArrayList<>();

            if (Prefs.getBoolean("partial-order_confirmation") && partialConfirm) {
                OrderEntity orderEntity = OrderManager.getInstance().getOrderFromCache(tableId);
                // only when the cached order has sales selected from the non-confirmed list
                if (orderEntity != null) {
                    // Once any cached sale is marked as selected from the non-confirmed list,
                    // every unmarked sale is deep-copied so it can be put back after the reload
                    // replaces the cache. For example, cached sales A (marked), B and C yield
                    // copies of B and C. The inner loop walks a copy of the list, and the outer
                    // loop stops after the first marked sale.
                    for (TableSale tableSale : orderEntity.getTableSales()) {
                        if (tableSale.isSelectedFromNonConfirm()) {
                            for (TableSale sale : new ArrayList<>(orderEntity.getTableSales())) {
                                if (!sale.isSelectedFromNonConfirm()) {
                                    sale.setSelectedFromNonConfirm(false);
                                    nonConfirmedTableSales.add((TableSale) Utils.deepCopy(sale));

                                }
                            }
                            break;
                        }
                    }
                }
            }

            if (resetOrder) {
                // OrderManager is given the result of Utils.deepCopy rather than the response
                // object that is returned to onPostExecute.
                OrderManager.getInstance().applySendOrderResponse((SendPosOrderResponse) Utils.deepCopy(response));
            }
            // The table path refreshes from the sales-zone status; the without-table path below
            // refreshes from the point of sale's table sales and does no printing.
            if (!Prefs.getBoolean("without_table_preference")) {
                printed = false;
                // printed is also true when printing is disabled or skipped. It ends false only
                // through the print or when the print call fails.
                if (Prefs.getString("printing_pref_so").equals("no_printing_so")) {
                    // With send-order printing off, printed is set true; onPostExecute then uses
                    // codes 66 and 69 without reading it.
                    printed = true;
                } else {
                    if (!skipPrint) {
                        if (!useCache) {
                            // printed starts false. The print sets it from the print
                            // service reply before printed is read.
                            printed = false;
                            printAndResetLines();
                        } else {
                            // In put-on-tab mode the raw print data is only fetched and later
                            // passed on through SendOrderEntity, so printed is set true here.
                            printingData = fetchSendOrderData();
                            printed = true;
                        }
                    } else {
                        // A skipped print counts as printed, so onPostExecute reports success with
                        // code 31.
                        printed = true;
                    }
                }
                // Read before the refresh below, so the marked sales and the customer can still be
                // taken from the old cached state. It must be non-null when partialConfirm is set,
                // since its sales are read without a check.
                OrderEntity returnOrderEntity = OrderManager.getInstance().getOrderFromCache(tableId);
                // params[1] must be the request for GET_SALES_ZONE_STATUS.
                GetSalesZoneStatusResponse returnSalesZoneStatusResponse = (GetSalesZoneStatusResponse) ParseManager.parseResponse(RequestType.GET_SALES_ZONE_STATUS, NetworkManager.getInstance().sendRequest(RequestType.GET_SALES_ZONE_STATUS, params[1]));
                // Captured before updateFromSalesZoneStatus, so coupons and the customer can be
                // copied from it afterwards.
                OrderEntity prevCachedOrderEntity = OrderManager.getInstance().getOrderEntity(tableId);


                // Keep the sales selected from the non-confirmed list in the cached order
                if (partialConfirm) {
                    // With partial confirmation on, the table keeps only the sales marked as
                    // selected from the non-confirmed list; with it off, the cached sales are
                    // cleared.
                    if (Prefs.getBoolean("partial-order_confirmation")) {
                        List<TableSale> oldTableSales = new ArrayList<>();
                        for (int i = 0; i < returnOrderEntity.getTableSales().size(); i++) {
                            if (returnOrderEntity.getTableSales().get(i).isSelectedFromNonConfirm()) {
                                oldTableSales.add(returnOrderEntity.getTableSales().get(i));
                            }
                        }
                        OrderManager.getInstance().setTableSales(tableId, oldTableSales);


                    } else {
                        returnOrderEntity.getTableSales().clear();
                    }
                }


                // Reloads the local orders from the server's sales-zone status, replacing what the
                // steps above left in the cache.
                OrderManager.getInstance().updateFromSalesZoneStatus(returnSalesZoneStatusResponse, false);

                if (Prefs.getBoolean("partial-order_confirmation")) {
                    // PUT BACK NEW TABLE_SALES IN THE tableSALEs
                    if (!nonConfirmedTableSales.isEmpty()) {
                        OrderEntity cachedOrderEntity = OrderManager.getInstance().getOrderFromCache(tableId);
                        if (cachedOrderEntity != null) {
                            // A saved sale is added back only when the reloaded cache has no
                            // match: the same non-null id, or, for a sale without an id, the same
                            // article id, description and quantity. For example, a sale with a
                            // null id, article id "12", description "Cola" and quantity 2 is
                            // skipped if the cache already holds such a line.
                            for (TableSale tableSale : nonConfirmedTableSales) {
                                boolean isExist = false;
                                for (TableSale tableSale1 : cachedOrderEntity.getTableSales()) {
                                    if (tableSale.getId() != null && tableSale.getId().equals(tableSale1.getId()) ||
                                            tableSale.getId() == null && tableSale.getArticleId() != null && tableSale.getArticleId().equals(tableSale1.getArticleId()) && tableSale.getDescription() != null && tableSale.getDescription().equals(tableSale1.getDescription()) &&
                                                    tableSale.getQuantity() == tableSale1.getQuantity()) {
                                        isExist = true;
                                        break;
                                    }
                                }
                                if (!isExist) {
                                    cachedOrderEntity.getTableSales().add((TableSale) Utils.deepCopy(tableSale));
                                }
                            }
                        }
                    }
                    // CLEAR ORDER FROM CACHE
                    CacheOrderManager.getInstance().removeOrder(tableId);
                }


                OrderEntity newOrderEntity = OrderManager.getInstance().getOrderEntity(tableId);
                if (newOrderEntity != null) {
                    previousSaleCount = newOrderEntity.getTableSales().size();
                    if (prevCachedOrderEntity == null) {
                        // Falls back to the cached order when OrderManager had no entity for the
                        // table before the refresh.
                        prevCachedOrderEntity = CacheOrderManager.getInstance().getOrder(tableId);
                    }
                    // Coupons and the customer are carried over only while the table is not
                    // AVAILABLE after the refresh.
                    if (response.isResult() && newOrderEntity.getTableStatus() != TableStatus.AVAILABLE) {
                        if (prevCachedOrderEntity != null && (prevCachedOrderEntity.isCouponApplied() || prevCachedOrderEntity.isVoucherCodeApplied())) {
                            copyCoupons(prevCachedOrderEntity, newOrderEntity);
                        }
                        copyCustomer(newOrderEntity, prevCachedOrderEntity, returnOrderEntity);
                    }
                } else if (prevCachedOrderEntity != null && prevCachedOrderEntity.getTableType() == TableType.VIRTUAL) {
                    if (SectionManager.getInstance().getTableById(tableId) != null) {
                        SectionManager.getInstance().removeTable(tableId);
                    }
                }
                // The coupon is released on the server when the previous order had one applied and
                // the order is now gone or its table is AVAILABLE. The release uses the session id
                // under which the coupon was applied.
                if ((newOrderEntity == null && prevCachedOrderEntity != null && prevCachedOrderEntity.isCouponApplied()) ||
                        (newOrderEntity != null && newOrderEntity.getTableStatus() == TableStatus.AVAILABLE && prevCachedOrderEntity != null && prevCachedOrderEntity.isCouponApplied())) {
                    sendCouponRelease(prevCachedOrderEntity.getSessionIdUsedForCoupon());
                }
            } else {
                // No printing happens without a table, so printed is true and the outcome depends
                // only on the result.
                printed = true;
                OrderEntity returnOrderEntity = OrderManager.getInstance().getOrderFromCache(tableId);
                TableSalesWithoutTableResp tableSalesWithoutTableResp = (TableSalesWithoutTableResp) ParseManager.parseResponse(RequestType.TABLE_SALES_WITHOUT_TABLE, NetworkManager.getInstance().sendRequest(RequestType.TABLE_SALES_WITHOUT_TABLE, params[1]));
                if (tableSalesWithoutTableResp != null && tableSalesWithoutTableResp.getTableSales() != null) {
                    // previousSaleCount stays 0 when the reply or its sales list is null.
                    previousSaleCount = tableSalesWithoutTableResp.getTableSales().size();
                }
                OrderEntity prevCachedOrderEntity = OrderManager.getInstance().getOrderEntity(tableId);

                if (partialConfirm) {
                    if (Prefs.getBoolean("partial-order_confirmation")) {
                        List<TableSale> oldTableSales = new ArrayList<>();
                        for (int i = 0; i < returnOrderEntity.getTableSales().size(); i++) {
                            if (returnOrderEntity.getTableSales().get(i).isSelectedFromNonConfirm()) {
                                oldTableSales.add(returnOrderEntity.getTableSales().get(i));
                            }
                        }
                        OrderManager.getInstance().setTableSales(tableId, oldTableSales);

                    } else {
                        returnOrderEntity.getTableSales().clear();
                    }
                }

                OrderManager.getInstance().updateFromTableSalesWithoutTable(tableSalesWithoutTableResp, false);

                if (Prefs.getBoolean("partial-order_confirmation")) {
                    // PUT BACK NEW TABLE_SALES IN THE tableSALEs
                    if (!nonConfirmedTableSales.isEmpty()) {
                        OrderEntity cachedOrderEntity = OrderManager.getInstance().getOrderFromCache(tableId);
                        if (cachedOrderEntity != null) {
                            // Unlike the table path, the saved sales are appended without checking
                            // for matching lines.
                            cachedOrderEntity.getTableSales().addAll(nonConfirmedTableSales);
                        }
                    }
                    CacheOrderManager.getInstance().removeOrder(tableId);
                }

                OrderEntity newOrderEntity = OrderManager.getInstance().getOrderEntity(tableId);
                // The customer is copied before the coupons here, the reverse of the table path.
                if (response.isResult() && newOrderEntity != null) {
                    copyCustomer(newOrderEntity, prevCachedOrderEntity, returnOrderEntity);
                    if (prevCachedOrderEntity != null && (prevCachedOrderEntity.isCouponApplied() || prevCachedOrderEntity.isVoucherCodeApplied())) {
                        copyCoupons(prevCachedOrderEntity, newOrderEntity);
                    }
                }
            }

        }
        return response;
    }

    /**
     * Builds a new ServiceContext whose first argument is the coupon session id, together with the
     * stored language, shop id and ws_password preference, then sends COUPON_RELEASE. The parsed
     * reply is discarded.
     */
    private void sendCouponRelease(String authCode) {
        String language = Prefs.getString("selected_language");
        ServiceContext serviceContext = new ServiceContext(authCode, language, Prefs.getString("shopid"), Prefs.getString("ws_password"));


        CommonRequest commonRequest = new CommonRequest(serviceContext);
        ParseManager.parseResponse(RequestType.COUPON_RELEASE, NetworkManager.getInstance().sendRequest(RequestType.COUPON_RELEASE, commonRequest));
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // progress is always created in onPreExecute, so no null check is made here.
        progress.setMessage(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(SendPosOrderResponse response) {
        super.onPostExecute(response);
        WaiterPadApplication.getTaskTracker().taskFinished(SendOrderAsync.class.getSimpleName());
        if (progress != null && progress.isShowing()) {
            // dismiss can throw IllegalArgumentException once the progress's window is gone, and
            // that must not stop the message below from being sent.
            try {
                progress.dismiss();
            } catch (IllegalArgumentException e) {
                // ignored: the progress may no longer be attached to a window
            }
        }
        // Cleared before any message is posted, including the dialog path.
        sending = false;

        final Message msg = Message.obtain();
        SendOrderEntity sendOrderEntity = new SendOrderEntity(operationType, description);
        sendOrderEntity.setOrderOperationType(operationType);
        sendOrderEntity.setNewlyAddedItems(newlyAddedItems);
        if (useCache) {
            sendOrderEntity.setPrintingData(printingData);
        }
        // A null reply goes straight to handleSendResult, which posts code 10 with the
        // SendOrderEntity.
        if (response == null) {
            handleSendResult(response, msg, sendOrderEntity);
        } else if (!response.getPosFiscalRegistrationMessages().isEmpty()) {
            StringBuilder messages = new StringBuilder();
            for (String message : response.getPosFiscalRegistrationMessages()) {
                messages.append("\u2022 ").append(message).append("\n");
            }
            CommonDialog warningDialog = new CommonDialog(context, LanguageManager.getInstance().getAlert(), messages.toString().trim(),
                    () -> handleSendResult(response, msg, sendOrderEntity));
            warningDialog.show();
        } else {
            // A successful send whose refreshed order had no sales posts the raw response under
            // code 95 and does not ensure the status service is running.
            if (response.isResult() && previousSaleCount == 0) {
                msg.obj = response;
                msg.what = 95;
            } else {
                if (Prefs.getString("printing_pref_so").equals("no_printing_so")) {
                    sendOrderEntity.setSendPosOrderResponse(response);
                    msg.obj = sendOrderEntity;

                    if (response.isResult()) {
                        msg.what = 66;
                    } else {
                        msg.what = 69;
                    }

                } else {
                    // Code 31 needs both a true result and printed; a false result and a failed
                    // print both give 30.
                    if (!response.isResult()) {
                        msg.what = 30;
                        sendOrderEntity.setSendPosOrderResponse(response);
                        msg.obj = sendOrderEntity;
                    } else if (printed) {
                        msg.what = 31;
                        sendOrderEntity.setSendPosOrderResponse(response);
                        msg.obj = sendOrderEntity;
                    } else {
                        msg.what = 30;
                        sendOrderEntity.setSendPosOrderResponse(response);
                        msg.obj = sendOrderEntity;
                    }
                }
                // Runs for every path except code 95.
                Utils.ensureStatusServiceRunning();
            }
            if (handler != null) {
                handler.sendMessage(msg);
            }

            Utils.logDebug("Send End");
        }
    }

    /**
     * Picks the message code the same way as the non-dialog path of onPostExecute, plus code 10
     * with the SendOrderEntity for a null response. It is used directly for null replies and from
     * the fiscal-message dialog's callback.
     */
    private void handleSendResult(SendPosOrderResponse response, Message msg, SendOrderEntity sendOrderEntity) {
        if (response != null && response.isResult() && previousSaleCount == 0) {
            msg.obj = response;
            msg.what = 95;
        } else {
            if (response == null) {
                msg.what = 10;
                msg.obj = sendOrderEntity;
            } else {
                if (Prefs.getString("printing_pref_so").equals("no_printing_so")) {
                    sendOrderEntity.setSendPosOrderResponse(response);
                    msg.obj = sendOrderEntity;
                    if (response.isResult()) {
                        msg.what = 66;
                    } else {
                        msg.what = 69;
                    }
                } else {
                    if (!response.isResult()) {
                        msg.what = 30;
                        sendOrderEntity.setSendPosOrderResponse(response);
                        msg.obj = sendOrderEntity;
                    } else if (printed) {
                        msg.what = 31;
                        sendOrderEntity.setSendPosOrderResponse(response);
                        msg.obj = sendOrderEntity;
                    } else {
                        msg.what = 30;
                        sendOrderEntity.setSendPosOrderResponse(response);
                        msg.obj = sendOrderEntity;
                    }
                }
            }
            Utils.ensureStatusServiceRunning();
        }
        if (handler != null) {
            handler.sendMessage(msg);
        }

        Utils.logDebug("Send End");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
        WaiterPadApplication.getTaskTracker().taskStarted();
    }

    /**
     * Copies the customer fields onto orderEntity from cachedOrderEntity if it has a customer
     * selected, otherwise from oldCachedOrderEntity if that one has a customer. When
     * cachedOrderEntity is null but oldCachedOrderEntity exists, the copy is left to
     * OrderManager.copyCustomerFromPosEntity for the table. Callers pass the entity taken before
     * the refresh as cachedOrderEntity and the earlier cached order as oldCachedOrderEntity.
     */
    private void copyCustomer(OrderEntity orderEntity, OrderEntity cachedOrderEntity, OrderEntity oldCachedOrderEntity) {
        if (cachedOrderEntity != null) {
            if (cachedOrderEntity.isCustomerSelected()) {
                orderEntity.setCustomerCardId(cachedOrderEntity.getCustomerCardId());
                orderEntity.setCustomerId(cachedOrderEntity.getCustomerId());
                orderEntity.setCustomerName(cachedOrderEntity.getCustomerName());
                orderEntity.setCustomerSelected(cachedOrderEntity.isCustomerSelected());
            } else if (oldCachedOrderEntity != null && oldCachedOrderEntity.isCustomerSelected() && !cachedOrderEntity.isCustomerSelected()) {
                orderEntity.setCustomerId(oldCachedOrderEntity.getCustomerId());
                orderEntity.setCustomerName(oldCachedOrderEntity.getCustomerName());
                orderEntity.setCustomerCardId(oldCachedOrderEntity.getCustomerCardId());
                orderEntity.setCustomerSelected(oldCachedOrderEntity.isCustomerSelected());
            }
        } else if (oldCachedOrderEntity != null) {
            OrderManager.getInstance().copyCustomerFromPosEntity(tableId);
        }
    }

    /**
     * Copies the coupon and voucher state, then removes each voucher whose value, read as a sale
     * id, finds no sale in the new entity through OrderManager.findSaleById with a containsString
     * matcher. Removing through the values iterator drops the whole map entry.
     */
    private void copyCoupons(OrderEntity oldCacheEntity, OrderEntity newEntity) {
        newEntity.setCouponCodes(oldCacheEntity.getCouponCodes());
        newEntity.setCouponApplied(oldCacheEntity.isCouponApplied());
        newEntity.setVoucherCodeApplied(oldCacheEntity.isVoucherCodeApplied());
        newEntity.setVoucherCodes(oldCacheEntity.getVoucherCodes());
        if (newEntity.getVoucherCodes() != null) {
            Iterator it = newEntity.getVoucherCodes().values().iterator();
            while (it.hasNext()) {
                String saleId = (String) it.next();
                TableSale tableSale = (TableSale) OrderManager.findSaleById(Matchers.containsString(saleId), newEntity.getTableSales());
                if (tableSale == null) {
                    it.remove();
                }
            }
        }
        newEntity.setSessionIdUsedForCoupon(oldCacheEntity.getSessionIdUsedForCoupon());
    }

    /**
     * Runs on the send's background thread. It fetches send-order print data, prints it, then
     * resets zero lines for the table, or for the point of sale in without-table mode. The reset
     * follows any non-null data reply, whatever the print result.
     */
    private void printAndResetLines() {
        GetKitchenBarTicketPrintDataRequest getKitchenBarTicketPrintDataRequest = PrintingManager.getInstance().createKitchenBarTicketRequest(tableId);
        String response = NetworkManager.getInstance().sendRequest(RequestType.GET_SEND_ORDER_DATA, getKitchenBarTicketPrintDataRequest);
        if (response != null) {
            PrintTicketRequest printTicketRequest = PrintingManager.getInstance().buildSendOrderTicketRequest(response);
            // printed is reset here because the print outcome is known only after the print
            // service answers.
            printed = false;
            String responseString;
            if (printTicketRequest != null) {
                responseString = NetworkManager.getInstance().sendToUrl(PrintingManager.getInstance().getPrintTicketsUrl(), printTicketRequest);
                if (responseString != null) {
                    if (responseString.contains("true")) {
                        printed = true;
                    } else {
                        printed = false;
                    }
                } else {
                    printed = false;
                }
            } else {
                // When no print request can be built, printed is true only if the reply text
                // contains an empty printData array, meaning there was nothing to print.
                printed = response.contains("\"printData\":[]");
            }
            // The zero-line reset is sent whatever the print outcome, and its reply is not read.
            SalesZoneTableResetZero salesZoneTableResetZero = new SalesZoneTableResetZero();
            salesZoneTableResetZero.setContext(WaiterPadApplication.getServiceContext());
            if (!Prefs.getBoolean("without_table_preference")) {
                salesZoneTableResetZero.setSalesZoneTableId(tableId);
                NetworkManager.getInstance().sendRequest(RequestType.SALES_ZONE_TABLE_RESET_ZERO_LINES, salesZoneTableResetZero);
            } else {
                salesZoneTableResetZero.setPointOfSaleId(Prefs.getString("selected_point_of_sale"));
                NetworkManager.getInstance().sendRequest(RequestType.POINT_OF_SALE_RESET_ZERO_LINES, salesZoneTableResetZero);
            }
        }
    }

    /**
     * Sends the same data request as printAndResetLines but neither prints nor resets; the raw
     * reply, possibly null, becomes printingData.
     */
    private String fetchSendOrderData() {
        GetKitchenBarTicketPrintDataRequest getKitchenBarTicketPrintDataRequest = PrintingManager.getInstance().createKitchenBarTicketRequest(tableId);
        return NetworkManager.getInstance().sendRequest(RequestType.GET_SEND_ORDER_DATA, getKitchenBarTicketPrintDataRequest);
    }
}
