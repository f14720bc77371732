/*
 * Moves a table on the server, then refreshes the local sections and orders. params[0] is the move
 * request, params[1] an optional sales-zone overview request, and params[2] the sales-zone status
 * request, which is needed whenever the move succeeds. After a successful overview refresh, the
 * table's cached order is cleared, a virtual or split table is removed, and the sections are
 * updated. The full table list is reloaded when the table is gone or, for a sub, virtual or split
 * table, has become available. onPostExecute posts 40 with any non-null response, including a
 * failed one, or 41 when it is null.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.TableStatus;
import com.ellavio.mpos.entities.TableType;
import com.ellavio.mpos.entities.reqres.CommonResponse;
import com.ellavio.mpos.entities.reqres.GetSalesZoneOverviewResponse;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.ellavio.mpos.entities.reqres.GetSalesZoneTablesRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneTablesResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.utils.Utils;

public class MoveTableAsync extends AsyncTask<Object, String, Object> {
    private Context context;
    private Handler handler;
    private CustomProgress progressDialog;
    private String tableId;

    public MoveTableAsync(Context context, String tableId, Handler handler) {
        this.handler = handler;
        this.context = context;
        this.tableId = tableId;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    protected Object doInBackground(Object... params) {

        NetworkManager networkManager = null;

        // Move table
        SectionTable tableToMove = SectionManager.getInstance().getTableById(tableId);
        networkManager = NetworkManager.getInstance();
        CommonResponse response = CommonResponse.parse(networkManager.sendRequest(RequestType.MOVE_TABLE, params[0]));

        // If ok, refresh table and tablestatus
        if (response != null && response.isResult()) {
           // Without an overview request, only the status refresh below runs.
           if (params.length > 1 && params[1] != null) {
              networkManager = NetworkManager.getInstance();
              GetSalesZoneOverviewResponse overviewResponse = (GetSalesZoneOverviewResponse)
              ParseManager.parseResponse(RequestType.GET_SALES_ZONE_OVERVIEW, networkManager.sendRequest(RequestType.GET_SALES_ZONE_OVERVIEW, params[1]));

              if (overviewResponse != null) {
                 OrderManager.getInstance().clearCachedOrder(tableId);
                 // Virtual and split tables are dropped before updateFromOverview runs.
                 if (tableToMove.getTableType() == TableType.VIRTUAL || tableToMove.getTableType() == TableType.SPLIT)
                    SectionManager.getInstance().removeTable(tableId);
                 SectionManager.getInstance().updateFromOverview(overviewResponse, false);
              }
              SectionTable tmp = SectionManager.getInstance().getTableById(tableId);
              // && binds tighter than ||, so the reload runs when the table is gone, or when it is
              // AVAILABLE and either has a main table id or is virtual or split. A table with main
              // table id "T1" that is now available triggers a reload; a plain table that is now
              // available does not.
              if (tmp == null || tmp.getTableStatus() == TableStatus.AVAILABLE && ((tableToMove.getMainTableId() != null && tableToMove.getMainTableId().length() > 0) || tableToMove.getTableType() == TableType.VIRTUAL || tableToMove.getTableType() == TableType.SPLIT)) {
                 GetSalesZoneTablesRequest getSalesZoneTablesRequest =
                           OrderManager.getInstance().buildSalesZoneTablesRequest();
                  networkManager = NetworkManager.getInstance();
                  GetSalesZoneTablesResponse getSalesZoneTablesResponse = (GetSalesZoneTablesResponse)
                         ParseManager.parseResponse(RequestType.GET_SALES_ZONE_TABLES, networkManager.sendRequest(RequestType.GET_SALES_ZONE_TABLES, getSalesZoneTablesRequest));
                  SectionManager.getInstance().replaceTablesPreservingAmounts(getSalesZoneTablesResponse);
              }
           }

            // Runs after every successful move, with or without params[1], so params must then
            // hold at least three entries.
            networkManager = NetworkManager.getInstance();
            GetSalesZoneStatusResponse getSalesZoneStatusResponse = (GetSalesZoneStatusResponse)
                   ParseManager.parseResponse(RequestType.GET_SALES_ZONE_STATUS, networkManager.sendRequest(RequestType.GET_SALES_ZONE_STATUS, params[2]));
            OrderManager.getInstance().updateFromSalesZoneStatus(getSalesZoneStatusResponse, false);
        }

        // Returned even when the move failed.
        return response;
    }


    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        WaiterPadApplication.getTaskTracker().taskFinished(MoveTableAsync.class.getSimpleName());

        // dismiss the progress dialog
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        // show response
        Message message = Message.obtain();
        if (result == null) {
            Utils.log("Response null");
            message.what = 41;
        } else {
            message.what = 40;
            message.obj = result;
        }

        // sends message to handler to be processed
        if (handler != null)
            handler.sendMessage(message);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // show the progress dialog
        progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(),
                true, false, null);
        // Paired with taskFinished in onPostExecute.
        WaiterPadApplication.getTaskTracker().taskStarted();
    }
}
