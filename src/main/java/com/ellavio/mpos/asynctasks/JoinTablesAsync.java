/*
 * Sends a table grouping request and, when the server reports success, merges the tables in the
 * SectionManager before reporting the outcome. onPreExecute shows a dialog and registers a started
 * task with the application. onPostExecute reports the finish under this class's simple name,
 * closes the dialog and posts 105 with the response, or 106 on null. The handler must be non-null
 * because it is used without a check.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.JoinTablesRequest;
import com.ellavio.mpos.entities.reqres.JoinTablesResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.SectionManager;

public class JoinTablesAsync extends AsyncTask<Object, String, JoinTablesResponse> {
    Context context;
    Handler handler;
    CustomProgress progressDialog;

    public JoinTablesAsync(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    protected JoinTablesResponse doInBackground(Object... params) {
        NetworkManager networkManager = NetworkManager.getInstance();
        String response = networkManager.sendRequest(RequestType.GROUP_TABLES, params[0]);
        JoinTablesResponse jtResponse = (JoinTablesResponse) ParseManager.parseResponse(RequestType.GROUP_TABLES, response);

        if (jtResponse != null && jtResponse.isResult()) {
            // params[0] must be a JoinTablesRequest. Its table ids and the table returned by the
            // server go to joinTables only when the result is true, yet a false result is still
            // posted as 105.
            SectionManager.getInstance().joinTables(((JoinTablesRequest) params[0]).getTableIds(), jtResponse.getTable());
        }

        return jtResponse;
    }

    @Override
    protected void onPostExecute(JoinTablesResponse response) {
        super.onPostExecute(response);

        // Pairs with onTaskStarted in onPreExecute, so each run is counted once as started and
        // once as finished.
        WaiterPadApplication.getInstance().onTaskFinished(JoinTablesAsync.class.getSimpleName());

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message message = Message.obtain();

        if (response == null) {
            message.what = 106;
        } else {
            message.what = 105;
            message.obj = response;
        }

        handler.sendMessage(message);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Replaces the dialog text with the first published string.
        progressDialog.setMessage(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);

        WaiterPadApplication.getInstance().onTaskStarted();
    }
}
