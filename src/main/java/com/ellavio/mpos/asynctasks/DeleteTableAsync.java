/*
 * Deletes a table on the server, drops it from SectionManager and reports to a Handler.
 * onPreExecute shows a processing dialog and starts the task tracker; doInBackground sends
 * params[0], which must be a DeleteTableRequest because its table id is read back, as
 * DELETE_TABLE; onPostExecute finishes the tracker, dismisses the dialog and posts 20 with the
 * response or 21 when it is null.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.DeleteTableRequest;
import com.ellavio.mpos.entities.reqres.DeleteTableResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.utils.Utils;

public class DeleteTableAsync extends AsyncTask<Object, String, Object> {


    Context context;
    Handler handler;
    CustomProgress progressDialog;

    public DeleteTableAsync(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }


    @Override
    protected void onProgressUpdate(String... params) {
        progressDialog.setMessage(params[0]);
        super.onProgressUpdate(params);
    }

    @Override
    protected Object doInBackground(Object... params) {

        String response = NetworkManager.getInstance().sendRequest(RequestType.DELETE_TABLE, params[0]);
        DeleteTableResponse res = (DeleteTableResponse) ParseManager.parseResponse(RequestType.DELETE_TABLE, response);

        Utils.logDebug(response);

        if (res != null) {
            // A true result removes the table locally; an INVALID_TABLE_ID error is handled the
            // same way, with the result forced to true so the Handler sees a success. Any other
            // error leaves local tables untouched.
            if (res.isResult()) {
                SectionManager.getInstance().removeTable(((DeleteTableRequest) params[0]).getTableId());

            } else if (res.getErrorCode().equals("INVALID_TABLE_ID")) {
                SectionManager.getInstance().removeTable(((DeleteTableRequest) params[0]).getTableId());
                res.setResult(true);
            }
        }


        return res;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        WaiterPadApplication.getTaskTracker().taskFinished(DeleteTableAsync.class.getSimpleName());


        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message message = Message.obtain();

        // Code 20 is sent for every parsed response, including failures other than
        // INVALID_TABLE_ID, so the Handler must check the result flag; 21 means nothing could be
        // parsed.
        if (result == null) {
            Utils.logDebug("Response null");
            message.what = 21;
        } else {
            message.what = 20;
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
