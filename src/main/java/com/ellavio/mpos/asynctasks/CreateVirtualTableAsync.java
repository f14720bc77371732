/*
 * Creates a virtual table on the server, registers it locally and reports the result to a Handler.
 * The dialog and task-tracker start in onPreExecute are paired with the dismissal and taskFinished
 * call in onPostExecute. doInBackground sends params[0] as CREATE_VIRTUAL_TABLE; on a successful
 * response it prefixes the table description with a localized string, sets the express flag, adds
 * the table to SectionManager and broadcasts the table update, all on the background thread.
 * Whether the returned response is null, and the express flag, pick the message code.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.Table;
import com.ellavio.mpos.entities.reqres.CreateVirtualTableResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.SectionManager;

public class CreateVirtualTableAsync extends AsyncTask<Object, String, Object> {

    private Context context;
    private Handler handler;
    private CustomProgress progressDialog;
    /**
     * Chosen by the caller; it is copied onto the created table and selects which success code is
     * posted.
     */
    private boolean expressTable;

    public CreateVirtualTableAsync(Context context, Handler handler, boolean expressTable) {
        this.handler = handler;
        this.context = context;
        this.expressTable = expressTable;
    }

    @Override
    protected void onProgressUpdate(String... params) {
        progressDialog.setMessage(params[0]);
        super.onProgressUpdate(params);
    }

    @Override
    protected Object doInBackground(Object... params) {

        String response = NetworkManager.getInstance().sendRequest(RequestType.CREATE_VIRTUAL_TABLE, params[0]);

        CreateVirtualTableResponse res = (CreateVirtualTableResponse) ParseManager.parseResponse(RequestType.CREATE_VIRTUAL_TABLE, response);

        if (res != null && res.isResult()) {

            Table table = res.getTable();

            // For example, a server description "12" becomes the virtual_table_prefix string, a
            // space, then "12".
            table.setDescription(WaiterPadApplication.getInstance().getResources().getString(R.string.virtual_table_prefix) + " " + table.getDescription());
            res.getTable().setExpressTable(expressTable);
            SectionManager.getInstance().addTable(table);
            SectionManager.getInstance().broadcastTablesUpdated();
        }

        return res;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        WaiterPadApplication.getTaskTracker().taskFinished(CreateVirtualTableAsync.class.getSimpleName());

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message message = Message.obtain();

        // 19 signals no parsed response; otherwise 47 is sent for an express table and 18 for a
        // normal one, with the response attached. A parsed response whose result is false is still
        // sent as 18 or 47, so the Handler must check it.
        if (result == null) {
            message.what = 19;
        } else {

            if (expressTable)
                message.what = 47;
            else
                message.what = 18;

            message.obj = result;
        }

        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);

        WaiterPadApplication.getTaskTracker().taskStarted();
    }
}
