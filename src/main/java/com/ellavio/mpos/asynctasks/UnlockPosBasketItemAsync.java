/*
 * Releases server-side locks on basket items for one order, then refreshes the local order state.
 * doInBackground first lists lock state with objects[0]. If items are locked, it adopts the
 * returned session id, collects lock tickets for each item and sends one unlock request. It then
 * reloads order data either by sales-zone status or by without-table sales, depending on a
 * preference. In both modes it keeps the customer selection, and in table mode it releases an
 * applied coupon when the table became free. The status service is stopped in onPreExecute and
 * restarted after the result is posted.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.LockTicket;
import com.ellavio.mpos.entities.NonHorecaItemType;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.ServiceContext;
import com.ellavio.mpos.entities.TableStatus;
import com.ellavio.mpos.entities.reqres.CommonRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.ellavio.mpos.entities.reqres.ListLockPosBasketItemResponse;
import com.ellavio.mpos.entities.reqres.TableSalesWithoutTableReq;
import com.ellavio.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.ellavio.mpos.entities.reqres.UnlockBasketItemRequest;
import com.ellavio.mpos.entities.reqres.UnlockPosBasketResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;

public class UnlockPosBasketItemAsync extends AsyncTask<Object, String, UnlockPosBasketResponse> {

    private CustomProgress progressDialog;
    private Handler handler;
    private Context context;
    /**
     * itemTypes and itemIds are parallel lists, where index i of each describes one item. The loop
     * runs over itemTypes.size(), so itemIds needs at least that many entries.
     */
    private ArrayList<NonHorecaItemType> itemTypes;
    private ArrayList<String> itemIds;
    /**
     * orderId picks the order entity whose customer and coupon data are read before the refresh
     * and carried over after it.
     */
    private String orderId;

    public UnlockPosBasketItemAsync(Context context, Handler handler, ArrayList<NonHorecaItemType> itemTypes, ArrayList<String> itemIds, String orderId) {
        this.handler = handler;
        this.context = context;
        this.itemTypes = itemTypes;
        this.itemIds = itemIds;
        this.orderId = orderId;
    }

    /**
     * The coupon release uses the session id stored when the coupon was applied, not the current
     * session. Language, shop id and ws password come from Prefs. The reply is parsed but its
     * result is not inspected.
     */
    private void requestCouponRelease(String sessionIdUsedForCoupon){
        String selectedLangCode = Prefs.getString("selected_language");
        ServiceContext serviceContext = new ServiceContext(sessionIdUsedForCoupon, selectedLangCode,
                Prefs.getString("shopid"),Prefs.getString("ws_password"));
        CommonRequest couponReleaseRequest = new CommonRequest(serviceContext);
        String couponResponse = NetworkManager.getInstance().sendRequest(RequestType.COUPON_RELEASE, couponReleaseRequest);
        ParseManager.parseResponse(RequestType.COUPON_RELEASE, couponResponse);
    }

    @Override
    protected UnlockPosBasketResponse doInBackground(Object... objects) {

        String response = NetworkManager.getInstance().sendRequest(RequestType.LIST_POS_BASKET_ITEMS, objects[0]);
        ListLockPosBasketItemResponse parsedResponse = (ListLockPosBasketItemResponse)
                ParseManager.parseResponse(RequestType.LIST_POS_BASKET_ITEMS, response);
        Utils.logDebug("List Lock Pos Resposne == " + response);
        // The task goes on only when every link of the reply chain exists and isLocked is true.
        // Otherwise it returns null, and onPostExecute posts code 84 with a null obj.
        if (response != null && parsedResponse != null && parsedResponse.getResult() != null &&
                parsedResponse.getResult().getLockBasketResult() != null &&
                parsedResponse.getResult().getLockBasketResult().getIsLocked()) {

            // The list reply's session id is written into the shared application service context,
            // which the unlock request then carries.
            WaiterPadApplication.getServiceContext().setSessionId(parsedResponse.getResult().getSessionId());
            ArrayList<LockTicket> tickets = new ArrayList<>();
            // Example: types [A, B] and ids ["1", "2"] fetch the tickets for ("1", A) and ("2", B)
            // and append them in that order. A null list is skipped, so the unlock request may
            // carry no tickets.
            for (int i = 0; i < itemTypes.size(); i++) {
                ArrayList<LockTicket> ticketArrayList = parsedResponse.getResult().getLockBasketResult().
                        getLockTicketId(itemIds.get(i), itemTypes.get(i));
                if (ticketArrayList != null)
                    tickets.addAll(ticketArrayList);
            }

            UnlockBasketItemRequest unlockBasketItemRequest = new UnlockBasketItemRequest();
            unlockBasketItemRequest.setContext(WaiterPadApplication.getServiceContext());
            unlockBasketItemRequest.setLockTickets(tickets);

            String unlockResponse = NetworkManager.getInstance().sendRequest(RequestType.UNLOCK_BASKET_ITEM, unlockBasketItemRequest);
            UnlockPosBasketResponse unlockPosBasketResponse = (UnlockPosBasketResponse)
                    ParseManager.parseResponse(RequestType.UNLOCK_BASKET_ITEM, unlockResponse);
            Utils.logDebug("Unlock POS basket Response : " + unlockResponse);


            // Without-table mode reloads the whole sales list; otherwise only the sales-zone
            // status for this order is requested.
            if(!Prefs.getBoolean("without_table_preference")) {
                GetSalesZoneStatusRequest req = OrderManager.getInstance().buildSalesZoneStatusRequest(orderId);
                String ret = NetworkManager.getInstance().sendRequest(RequestType.GET_SALES_ZONE_STATUS, req);
                GetSalesZoneStatusResponse resp = (GetSalesZoneStatusResponse) ParseManager.parseResponse
                        (RequestType.GET_SALES_ZONE_STATUS, ret);
                // The entity is read before the update and again after it. Its customer fields can
                // then be copied onto whatever entity OrderManager holds for orderId once the
                // update is done.
                OrderEntity orderEntity = OrderManager.getInstance().getOrderEntity(orderId);
                OrderManager.getInstance().updateFromSalesZoneStatus(resp, false);
                OrderEntity orderEntityNew = OrderManager.getInstance().getOrderEntity(orderId);
                // Customer data is carried over only when the earlier entity had a customer
                // selected and an entity still exists after the update.
                if(orderEntity != null && orderEntity.isCustomerSelected() && orderEntityNew != null) {
                    orderEntityNew.setCustomerCardId(orderEntity.getCustomerCardId());
                    orderEntityNew.setCustomerId(orderEntity.getCustomerId());
                    orderEntityNew.setCustomerName(orderEntity.getCustomerName());
                    orderEntityNew.setCustomerSelected(orderEntity.isCustomerSelected());
                }
                // The coupon is released when the order is gone or its table is AVAILABLE,
                // provided the earlier entity had a coupon applied.
                if(orderEntityNew == null || orderEntityNew.getTableStatus() == TableStatus.AVAILABLE){
                    if(orderEntity != null && orderEntity.isCouponApplied())
                        requestCouponRelease(orderEntity.getSessionIdUsedForCoupon());
                }
            }
            else{
                // This branch carries the customer over the same way but never releases a coupon.
                TableSalesWithoutTableReq req = OrderManager.getInstance().buildTableSalesWithoutTableRequest();
                String ret = NetworkManager.getInstance().sendRequest(RequestType.TABLE_SALES_WITHOUT_TABLE, req);
                TableSalesWithoutTableResp resp = (TableSalesWithoutTableResp) ParseManager.parseResponse
                        (RequestType.TABLE_SALES_WITHOUT_TABLE, ret);
                OrderEntity orderEntity = OrderManager.getInstance().getOrderEntity(orderId);
                OrderManager.getInstance().updateFromTableSalesWithoutTable(resp, true);
                OrderEntity orderEntityNew = OrderManager.getInstance().getOrderEntity(orderId);
                if(orderEntity != null && orderEntity.isCustomerSelected() && orderEntityNew != null) {
                    orderEntityNew.setCustomerCardId(orderEntity.getCustomerCardId());
                    orderEntityNew.setCustomerId(orderEntity.getCustomerId());
                    orderEntityNew.setCustomerName(orderEntity.getCustomerName());
                    orderEntityNew.setCustomerSelected(orderEntity.isCustomerSelected());
                }
            }
            // The unlock reply is returned whatever the refresh did. It is null if the unlock
            // reply could not be parsed.
            return unlockPosBasketResponse;
        }
        Utils.logDebug("No locked ticket found.");
        return null;
    }

    @Override
    protected void onPostExecute(UnlockPosBasketResponse unlockPosBasketResponse) {
        super.onPostExecute(unlockPosBasketResponse);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Message message = Message.obtain();
        // Code 85 is posted when the reply exists and either has no result object or a valid one.
        // A reply with an invalid result gets 84, and so does a null reply. obj holds the reply in
        // both cases.
        if (unlockPosBasketResponse != null && (unlockPosBasketResponse.getUnlockBasketItemsResult() == null
                || unlockPosBasketResponse.getUnlockBasketItemsResult().getIsValid())) {
            message.what = 85;
            message.obj = unlockPosBasketResponse;
        } else {
            message.what = 84;
            message.obj = unlockPosBasketResponse;
        }
        if (handler != null) {
            handler.sendMessage(message);
        }
        // The status service is started again only after the handler has been sent the message.
        Utils.ensureStatusServiceRunning();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The status service is stopped before the dialog appears and stays stopped until
        // onPostExecute.
        Utils.stopStatusService();
        progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
    }
}
