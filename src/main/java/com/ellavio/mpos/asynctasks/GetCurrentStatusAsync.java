/*
 * Fetches sales-zone status in the background for one or more requests, folds each result into the
 * order cache, and then reports to a handler on the UI thread. The first parameter is the primary
 * request. Its response goes through applyStatus, which updates orders, may fetch a missing
 * customer name over the network, and refreshes the selected table. Each further parameter only
 * updates orders. A progress dialog opens in onPreExecute and closes in onPostExecute, which posts
 * a message based on the primary response alone.
 */
package com.ellavio.mpos.asynctasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.FindPersonBaseCriteria;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.Person;
import com.ellavio.mpos.entities.reqres.FindPersonBaseRequest;
import com.ellavio.mpos.entities.reqres.FindPersonBaseResponse;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.ellavio.mpos.managers.CacheOrderManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Utils;

public class GetCurrentStatusAsync extends AsyncTask<Object, Void, GetSalesZoneStatusResponse> {
    private final Context context;
    private CustomProgress progressDialog;
    private Handler handler;

    public GetCurrentStatusAsync(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected GetSalesZoneStatusResponse doInBackground(Object... params) {
        GetSalesZoneStatusResponse response = (GetSalesZoneStatusResponse) ParseManager.parseResponse(RequestType.GET_SALES_ZONE_STATUS,
                NetworkManager.getInstance().sendSilentRequest(RequestType.GET_SALES_ZONE_STATUS, params[0]));
        // applyStatus runs here on the background thread, so its customer lookup is a blocking
        // network call. It casts params[0] to GetSalesZoneStatusRequest, so the first parameter
        // must be of that type.
        applyStatus(params[0], response);
        if (params.length > 1) {
            // Extra requests are sent one after another. Their responses update orders but are not
            // returned, so the message posted later reflects only the first request.
            for (int i = 1; i < params.length; i++) {
                GetSalesZoneStatusResponse response1 = (GetSalesZoneStatusResponse) ParseManager.parseResponse(RequestType.GET_SALES_ZONE_STATUS,
                        NetworkManager.getInstance().sendSilentRequest(RequestType.GET_SALES_ZONE_STATUS, params[i]));
                OrderManager.getInstance().updateFromSalesZoneStatus((GetSalesZoneStatusResponse) Utils.deepCopy(response1), false);
            }
        }
        return response;
    }

    @Override
    protected void onPostExecute(GetSalesZoneStatusResponse response) {
        super.onPostExecute(response);
        // The dialog only exists if onPreExecute had a non-null context. The progressDialog null
        // check covers the case where it was never created.
        if (context instanceof Activity && context != null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        Message msg = Message.obtain();
        // A null response and a response whose isResult is false both end as what 56. Only a
        // response with a result carries itself in obj, with what 55.
        if (response == null) {
            Utils.logDebug("Response null");
            msg.what = 56;
        } else {
            if (response.isResult()) {
                msg.obj = response;
                msg.what = 55;
            } else {
                msg.what = 56;
            }
        }
        // With no handler the outcome is dropped, but the cache updates made in doInBackground
        // still stand.
        if (handler != null)
            handler.sendMessage(msg);
    }

    /**
     * The order cache is updated from the response first. Then the customer found for the table is
     * checked. If that customer is selected but has an empty name, a FIND_PERSON_BASE lookup by
     * customer id fills in the name on both the customer and the cached table entry.
     */
    public void applyStatus(Object param, GetSalesZoneStatusResponse response) {
        // Update cached tables from live status
        OrderManager.getInstance().updateFromSalesZoneStatus((GetSalesZoneStatusResponse) Utils.deepCopy(response), false);

        OrderEntity customer = OrderManager.getInstance().findCustomerFromTable(response);
        OrderManager manager = OrderManager.getInstance();
        GetSalesZoneStatusRequest request = (GetSalesZoneStatusRequest) param;
        OrderEntity table = manager.getOrderFromCache(request.getTableId());
        if (customer != null && customer.isCustomerSelected()) {
            String customerName = customer.getCustomerName();
            // equals is called on the name directly, so a selected customer is expected to carry a
            // non-null name. Only the empty string triggers the lookup.
            if (customerName.equals("")) {

                FindPersonBaseCriteria findPersonBaseCriteria = new FindPersonBaseCriteria();
                findPersonBaseCriteria.setId(customer.getCustomerId());
                FindPersonBaseRequest findPersonBaseRequest = new FindPersonBaseRequest(WaiterPadApplication.getSession(), findPersonBaseCriteria);
                String result = NetworkManager.getInstance().sendRequest(RequestType.FIND_PERSON_BASE, findPersonBaseRequest);
                Person person = null;
                StringBuilder customerNameBuilder = new StringBuilder();
                // If the request, the parse or the person list yields nothing, the builder stays
                // empty and the empty name is written back.
                if (result != null) {
                    FindPersonBaseResponse findPersonBaseResponse = (FindPersonBaseResponse) ParseManager.parseResponse(RequestType.FIND_PERSON_BASE, result);
                    if (findPersonBaseResponse != null) {
                        if (findPersonBaseResponse.getPersonList().size() > 0) {
                            person = findPersonBaseResponse.getPersonList().get(0);

                            // Only the first person found is used. Example: first "Jane" and last
                            // "Doe" give "Jane Doe". With first null the result is " Doe", with a
                            // leading space. With last null it is just "Jane".
                            if (person.getName().getFirst() != null)
                                customerNameBuilder.append(person.getName().getFirst());
                            if (person.getName().getLast() != null)
                                customerNameBuilder.append(" ").append(person.getName().getLast());
                        }
                    }
                }
                customer.setCustomerName(customerNameBuilder.toString());
                // The cached table is looked up by the request's table id and may be absent, hence
                // the null check.
                if (table != null)
                    table.setCustomerName(customerNameBuilder.toString());
            }
        }
        // The selected table id is set on the response that onPostExecute hands to the handler.
        // Then the customer is copied from the POS entity and the table is refreshed in the cache,
        // in that order.
        if (request.getTableId() != null && response != null) {
            response.setSelectedTableId(request.getTableId());
            OrderManager.getInstance().copyCustomerFromPosEntity(request.getTableId());
            CacheOrderManager.getInstance().refreshTable(request.getTableId());
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Without a context no dialog is shown, and onPostExecute then has nothing to dismiss.
        if (context != null) {
            progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(),
                    true, false, null);
        }
    }
}
