/*
 * Runs a split-table request off the UI thread and hands the parsed result to the caller's
 * Handler. onPreExecute shows a processing dialog and tells the application a task has started.
 * doInBackground sends objects[0] as the SPLIT_TABLE request, parses the reply and adds the
 * returned table to SectionManager when the result is positive. onPostExecute reports the task
 * finished under this class's simple name, closes the dialog and posts a message. The dialog field
 * is created in onPreExecute and read by the later callbacks, so they depend on AsyncTask calling
 * them in that order.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.SplitTableResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.utils.Utils;

public class SplitTableAsync extends AsyncTask<Object, String, Object> {

    CustomProgress progressDialog;
    Handler handler;
    Context context;

    public SplitTableAsync(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    protected void onProgressUpdate(String... objects) {
        progressDialog.setMessage(objects[0]);
        super.onProgressUpdate(objects);
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // objects[0] is the request body the caller built. When parsing yields null, onPostExecute
        // posts code 23 with no object.
        String response = NetworkManager.getInstance().
                sendRequest(RequestType.SPLIT_TABLE, objects[0]);
        SplitTableResponse resp = (SplitTableResponse) ParseManager.parseResponse
                (RequestType.SPLIT_TABLE, response);
        // The table is added only when the reply parsed and its result flag is true. A reply with
        // a false flag is still returned, so the handler receives it under code 22 and must check
        // the flag itself.
        if (resp != null && resp.isResult()) {
            SectionManager.getInstance().addTable(resp.getTable());
        }
        return resp;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        WaiterPadApplication.getInstance().onTaskFinished(SplitTableAsync.class.getSimpleName());
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Message message = Message.obtain();
        if (o == null) {
            Utils.logDebug("Response null");
            message.what = 23;
        } else {
            message.what = 22;
            message.obj = o;
        }
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
        WaiterPadApplication.getInstance().onTaskStarted();
    }
}
