/*
 * Locks basket items on the server off the UI thread, then refreshes the table's order and, when
 * the first locked item has a waiter-pad discount, recalculates the matching sale and copies the
 * new prices and discounts back into the order. doInBackground needs params[0] to be the lock
 * request (a LockPosBasketItemsReq) and params[1] the refresh request. refreshTableSales sets the
 * order field that the discount step reads afterwards. onPreExecute shows the progress dialog and
 * calls Utils.onRequestStarted; onPostExecute dismisses the dialog, posts 77 to the handler for a
 * locked result or 76 otherwise, and calls Utils.onRequestFinished.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.ExhibitionResponseBasketItem;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.TableSale;
import com.ellavio.mpos.entities.WaiterPadContext;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.ellavio.mpos.entities.reqres.ListLockPosBasketItemRequest;
import com.ellavio.mpos.entities.reqres.ListLockPosBasketItemResponse;
import com.ellavio.mpos.entities.reqres.LockPosBasketItemsReq;
import com.ellavio.mpos.entities.reqres.LockPosBasketResponse;
import com.ellavio.mpos.entities.reqres.RecalculateBasketRequest;
import com.ellavio.mpos.entities.reqres.RecalculateBasketResponse;
import com.ellavio.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.Iterator;
import java.util.List;

import org.hamcrest.Matcher;
import org.hamcrest.Matchers;

public class LockPosBasketItemAsync extends AsyncTask<Object, String, LockPosBasketResponse> {
    private Context context;
    private Handler handler;
    private CustomProgress progressDialog;
    private String tableId;
    /**
     * Set by refreshTableSales to OrderManager's order for tableId. If it stays null,
     * doInBackground skips the whole discount and recalculation step.
     */
    private OrderEntity order = null;

    public LockPosBasketItemAsync(Context context, Handler handler, String tableId) {
        this.handler = handler;
        this.context = context;
        this.tableId = tableId;
    }

    /**
     * The "without_table_preference" flag chooses the refresh call: sales-zone status when it is
     * off, table sales without table when it is on. Either way OrderManager is updated, the order
     * is read again by tableId, and the customer from the lock request is applied to it.
     * lockPosRequest must be a LockPosBasketItemsReq, or the cast throws.
     */
    private void refreshTableSales(Object request, Object lockPosRequest) {
        if (!Prefs.getBoolean("without_table_preference")) {
            NetworkManager networkManager = NetworkManager.getInstance();
            GetSalesZoneStatusResponse getSalesZoneStatusResponse = (GetSalesZoneStatusResponse)
                    ParseManager.parseResponse(RequestType.GET_SALES_ZONE_STATUS, networkManager.sendRequest(RequestType.GET_SALES_ZONE_STATUS, request));

            OrderManager.getInstance().updateFromSalesZoneStatus(getSalesZoneStatusResponse, false);
            order = OrderManager.getInstance().getOrderEntity(tableId);
            if (order != null)
                applyCustomer(order, (LockPosBasketItemsReq) lockPosRequest);
        } else {
            NetworkManager networkManager = NetworkManager.getInstance();
            TableSalesWithoutTableResp tableSalesWithTableResp = (TableSalesWithoutTableResp)
                    ParseManager.parseResponse(RequestType.TABLE_SALES_WITHOUT_TABLE, networkManager.sendRequest(RequestType.TABLE_SALES_WITHOUT_TABLE, request));
            OrderManager.getInstance().updateFromTableSalesWithoutTable(tableSalesWithTableResp, false);
            order = OrderManager.getInstance().getOrderEntity(tableId);
            if (order != null)
                applyCustomer(order, (LockPosBasketItemsReq) lockPosRequest);
        }
    }

    /**
     * Acts only when the order has no selected customer, so a customer already chosen is not
     * overwritten. It copies the card id, customer id and name from the lock request onto the live
     * order and onto OrderManager's cached order for the table, and marks each one as selected.
     */
    private void applyCustomer(OrderEntity orderEntity, LockPosBasketItemsReq lockRequest) {
        if (!orderEntity.isCustomerSelected()) {
            OrderEntity orderEntityCached = OrderManager.getInstance().getOrderFromCache(tableId);
            orderEntity.setCustomerCardId(lockRequest.getCustomerCardId());
            orderEntity.setCustomerId(lockRequest.getCustomerId());
            orderEntity.setCustomerName(lockRequest.getCustomerName());
            orderEntity.setCustomerSelected(true);

            // The live order is updated before this check, so it still gets the customer when no
            // cached copy exists.
            if (orderEntityCached == null)
                return;
            orderEntityCached.setCustomerCardId(lockRequest.getCustomerCardId());
            orderEntityCached.setCustomerId(lockRequest.getCustomerId());
            orderEntityCached.setCustomerName(lockRequest.getCustomerName());
            orderEntityCached.setCustomerSelected(true);
        }
    }

    /**
     * Returns the first element whose organised visit id is non-null and satisfies the matcher. It
     * returns null for a null iterable, a null iterator or no match. Every element is cast to
     * TableSale. With a containsString("12") matcher, a sale whose visit id is "x12y" matches.
     */
    private synchronized Object findMatchingSale(Matcher searchedTextMatcher, Iterable iterable) {
        if (iterable == null)
            return null;

        Iterator iterator = iterable.iterator();
        if (iterator == null)
            return null;

        while (iterator.hasNext()) {
            Object ent = iterator.next();
            if (((TableSale) ent).getOrganisedVisitId() != null && searchedTextMatcher.matches(((TableSale) ent).getOrganisedVisitId())) {
                return ent;
            }
        }

        return null;
    }


    @Override
    protected LockPosBasketResponse doInBackground(Object... params) {
        LockPosBasketResponse lockPosBasketResponse = null;
        NetworkManager networkManager = NetworkManager.getInstance();
        lockPosBasketResponse = (LockPosBasketResponse) ParseManager.parseResponse(RequestType.LOCK_POS_BASKET_ITEMS, networkManager.sendRequest(RequestType.LOCK_POS_BASKET_ITEMS, params[0]));

        // Runs whether or not the lock succeeded, and must come before the discount check because
        // it fills order.
        refreshTableSales(params[1], params[0]);

        // Continues only for a locked result with at least one basket item, and only the first
        // item is examined.
        if (lockPosBasketResponse != null && lockPosBasketResponse.getLockBasketResult() != null && lockPosBasketResponse.getLockBasketResult().getIsLocked() ==
                true && lockPosBasketResponse.getLockBasketResult().getBasketItems().size() > 0) {
            ExhibitionResponseBasketItem posBasketItem = lockPosBasketResponse.getLockBasketResult().getBasketItems().get(0);

            // A discount above zero starts the re-list and recalculate. Zero or a negative value
            // ends the work here and returns the lock response as it is.
            if (posBasketItem.getWaiterPadDiscountPercentage() > 0 && order != null) {
                ListLockPosBasketItemRequest listPosBasketRequest = OrderManager.getInstance().buildListLockRequest(tableId);
                networkManager = NetworkManager.getInstance();
                ListLockPosBasketItemResponse listLockResponse = (ListLockPosBasketItemResponse)
                        ParseManager.parseResponse(RequestType.LIST_POS_BASKET_ITEMS, networkManager.sendRequest(RequestType.LIST_POS_BASKET_ITEMS, listPosBasketRequest));
                if (listLockResponse != null && listLockResponse.getResult() != null) {
                    // Stores the listed session id in the application's request context.
                    WaiterPadApplication.getRequestContext().setSessionId(listLockResponse.getResult().getSessionId());
                    List<ExhibitionResponseBasketItem> listTmp = listLockResponse.getResult().getLockBasketResult().getBasketItems();
                    for (int j = 0; j < listTmp.size(); j++) {
                        // Items are matched by lock ticket id. The listed item replaces the locked
                        // one but takes the lock response's discount: if the locked item had 10,
                        // the listed item is set to 10 whatever it carried.
                        if (listTmp.get(j).getLockTicket().getId().equals(posBasketItem.getLockTicket().getId())) {
                            double discount = posBasketItem.getWaiterPadDiscountPercentage();
                            posBasketItem = listTmp.get(j);
                            posBasketItem.setWaiterPadDiscountPercentage(discount);
                            break;
                        }
                    }
                }

                // A null sale means nothing matched in the order's table sales, so no
                // recalculation is sent.
                TableSale sale = OrderManager.getInstance().findAndUpdateExhibitionSale(posBasketItem, order.getTableSales(), true);
                if (sale != null) {
                    sale.setType(posBasketItem.get$type());
                    RecalculateBasketRequest request = OrderManager.getInstance().buildRecalculateRequestForSale(sale);
                    // This local context shadows the Context field. The cashier and point of sale
                    // come from prefs, and the table id is added only when the app works with
                    // tables.
                    WaiterPadContext context = new WaiterPadContext();
                    context.setEmployeeId(Prefs.getString("selected_cashier"));
                    context.setMacId(Utils.getMacId());
                    context.setPointOfSaleId(Prefs.getString("selected_point_of_sale"));
                    if (!Prefs.getBoolean("without_table_preference"))
                        context.setSalesZoneTableId(tableId);
                    request.setWaiterPadContext(context);
                    networkManager = NetworkManager.getInstance();
                    RecalculateBasketResponse recalculateBasketResponse = (RecalculateBasketResponse) ParseManager.parseResponse(RequestType.RECALCULATE_BASKET, networkManager.sendRequest(RequestType.RECALCULATE_BASKET, request));
                    // Refreshes again after the recalculation, so the values below are copied onto
                    // the order as it stands after the server recalculated it.
                    refreshTableSales(params[1], params[0]);

                    if (recalculateBasketResponse != null && recalculateBasketResponse.getBasket() != null) {
                        // Each recalculated sale is paired with the order sale whose organised
                        // visit id contains the recalculated sale's id. Recalculated sales with no
                        // such match are skipped.
                        for (TableSale tabSale : recalculateBasketResponse.getBasket().getTableSaleCollection()) {
                            TableSale tableSale = (TableSale) findMatchingSale(Matchers.containsString(tabSale.getId()), order.getTableSales());
                            if (tableSale == null)
                                continue;

                            // The price is reset only when the discount is exactly 0.0, and the
                            // amount is set to the unit price. For example, a unit price of 25.0
                            // with discount 0 gives unit price 25.0 and amount 25.0. The discount
                            // percentage is copied for every matched sale, even when it is null.
                            if (tableSale.getOrganisedVisitId() != null)
                                if (tabSale.getWaiterPadDiscountPercentage() != null && tabSale.getWaiterPadDiscountPercentage().doubleValue() == 0.0) {
                                    tableSale.setUnitPrice(tabSale.getUnitPrice());
                                    tableSale.setAmount(tabSale.getUnitPrice());
                                }
                            tableSale.setWaiterPadDiscountPercentage(tabSale.getWaiterPadDiscountPercentage());
                        }
                    }
                }
            }
        }

        return lockPosBasketResponse;
    }

    @Override
    protected void onPostExecute(LockPosBasketResponse result) {
        super.onPostExecute(result);
        // progressDialog is always created in onPreExecute, so it exists here.
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        Message message = Message.obtain();
        // Null gives 76 with no object. An explicit false result, or a lock result that is not
        // locked, gives 76 with the response. A locked result gives 77. Any other case, such as a
        // true result with no lock result, gives 76 with no object.
        if (result == null) {
            message.what = 76;
            message.obj = null;
        } else if ((result.isResult() != null && result.isResult() == false) || (result.getLockBasketResult() != null && result.getLockBasketResult().getIsLocked() == false)) {
            message.what = 76;
            message.obj = result;
        } else if (result.getLockBasketResult() != null && result.getLockBasketResult().getIsLocked() == true) {
            message.what = 77;
            message.obj = result;
        } else {
            message.what = 76;
            message.obj = null;
        }

        // sends message to handler to be processed
        if (handler != null)
            handler.sendMessage(message);
        // Pairs with Utils.onRequestStarted in onPreExecute and runs even when there is no
        // handler.
        Utils.onRequestFinished();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Utils.onRequestStarted();
        progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(),
                true, false, null);
    }


}
