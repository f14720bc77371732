/*
 * Fetches the sales list for without-table mode on a background thread, merges it into
 * OrderManager there, then posts the reply to the Handler. The dialog is created only when a
 * context was given. onPostExecute checks the dialog for null, so the task also runs without a
 * context and without any UI.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;

public class TableSalesWithoutTableAsync extends AsyncTask<Object, Void, TableSalesWithoutTableResp> {
    private CustomProgress progressDialog;
    private Handler handler;
    private Context context;

    public TableSalesWithoutTableAsync(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected TableSalesWithoutTableResp doInBackground(Object... objects) {

        // objects[0] is the request body. The same request type is built and merged with the same
        // flag in the without-table branch of UnlockPosBasketItemAsync.
        String response = NetworkManager.getInstance().sendRequest(RequestType.TABLE_SALES_WITHOUT_TABLE, objects[0]);
        TableSalesWithoutTableResp tableSalesWithoutTableResp = (TableSalesWithoutTableResp) ParseManager
                .parseResponse(RequestType.TABLE_SALES_WITHOUT_TABLE, response);
        // The parsed reply is handed to OrderManager even when it is null. The merge happens on
        // the background thread, before the handler is told anything.
        OrderManager.getInstance().updateFromTableSalesWithoutTable(tableSalesWithoutTableResp, true);

        return tableSalesWithoutTableResp;
    }


    @Override
    protected void onPostExecute(TableSalesWithoutTableResp sectionTableCounts) {
        super.onPostExecute(sectionTableCounts);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message message = Message.obtain();
        if (sectionTableCounts == null) {
            message.what = 83;
        } else {
            message.what = 82;
        }
        // obj is assigned in both branches. Code 83 arrives with a null obj, and code 82 with the
        // parsed reply.
        message.obj = sectionTableCounts;

        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Without a context no dialog is shown, and progressDialog stays null for onPostExecute.
        if (context != null)
            progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getLoading(), true, false, null);

    }
}
