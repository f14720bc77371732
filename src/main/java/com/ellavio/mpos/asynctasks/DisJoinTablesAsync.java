/*
 * Sends an ungroup-tables request off the main thread and, when the server reports success,
 * reloads the sales zone tables into SectionManager and notifies its listeners before returning.
 * The caller passes the request object as the first execute argument. onPreExecute shows a
 * processing dialog and registers the task with WaiterPadApplication. onPostExecute unregisters
 * the task, closes the dialog and posts the outcome to the caller's Handler.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.DisjoinTablesResponse;
import com.ellavio.mpos.entities.reqres.GetSalesZoneTablesRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneTablesResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.SectionManager;

public class DisJoinTablesAsync extends AsyncTask<Object, String, DisjoinTablesResponse> {
    CustomProgress progress;
    Handler handler;
    Context context;

    public DisJoinTablesAsync(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }
    @Override
    protected DisjoinTablesResponse doInBackground(Object... params) {
        // ParseManager turns the raw server reply into the typed response. A null response or a
        // false result skips the table refresh, and the response is still returned unchanged.
        DisjoinTablesResponse response = (DisjoinTablesResponse) ParseManager.parseResponse(RequestType.UNGROUP_TABLES, NetworkManager.getInstance().sendRequest(RequestType.UNGROUP_TABLES, params[0]));
        if (response != null && response.isResult()) {
            // Reload the sales zone tables so the sections reflect the split tables
            GetSalesZoneTablesRequest request = OrderManager.getInstance().buildSalesZoneTablesRequest();
            GetSalesZoneTablesResponse response1 = (GetSalesZoneTablesResponse) ParseManager.parseResponse(
                    RequestType.GET_SALES_ZONE_TABLES, NetworkManager.getInstance().sendRequest(RequestType.GET_SALES_ZONE_TABLES, request));
            // This runs on the background thread, so the table state is replaced and broadcast
            // before onPostExecute reports to the caller.
            SectionManager.getInstance().replaceTablesPreservingStatus(response1);
            SectionManager.getInstance().broadcastTablesUpdated();
        }
        return response;
    }

    @Override
    protected void onPostExecute(DisjoinTablesResponse obj) {
        super.onPostExecute(obj);
        // Pairs with onTaskStarted in onPreExecute; the simple class name identifies which task
        // finished.
        WaiterPadApplication.getInstance().onTaskFinished(DisJoinTablesAsync.class.getSimpleName());
        // progress is set in onPreExecute, which the AsyncTask framework runs before this method.
        if (progress.isShowing()) {
            progress.dismiss();
        }
        Message message = Message.obtain();
        // A null response, meaning no reply or an unparsed one, yields 106. Any parsed response,
        // even one whose result is false, yields 105 with the response attached.
        if (obj == null) {
            message.what = 106;
        } else {
            message.what = 105;
            message.obj = obj;
        }
        handler.sendMessage(message);
    }

    @Override
    protected void onProgressUpdate(String[] values) {
        // Only the first string of each update is shown as the dialog message.
        progress.setMessage(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
        WaiterPadApplication.getInstance().onTaskStarted();
    }
}
