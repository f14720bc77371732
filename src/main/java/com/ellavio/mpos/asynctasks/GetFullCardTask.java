/*
 * Sends one GET_FULL_CARD request in the background behind a progress dialog and reports the
 * parsed response to a handler. A static isRunning flag is raised when the task is constructed and
 * lowered in onPostExecute. The application is told when the task starts and when it finishes.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.GetFullCardResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;

public class GetFullCardTask extends AsyncTask<Object, String, GetFullCardResponse> {
    Handler handler;
    CustomProgress progressDialog;
    Context context;
    /**
     * Static, so all instances share it. It becomes true at construction rather than at execute,
     * and stays true if the task is built but never run.
     */
    public static boolean isRunning = false;

    public GetFullCardTask(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
        isRunning = true;
    }

    @Override
    protected GetFullCardResponse doInBackground(Object... params) {
        GetFullCardResponse response = null;
        response = (GetFullCardResponse) ParseManager.parseResponse(RequestType.GET_FULL_CARD,
                NetworkManager.getInstance().sendRequest(RequestType.GET_FULL_CARD, params[0]));
        return response;
    }

    @Override
    protected void onPostExecute(GetFullCardResponse response) {
        super.onPostExecute(response);
        WaiterPadApplication.getInstance().onTaskFinished(GetFullCardTask.class.getSimpleName());
        // progressDialog is set in onPreExecute, which runs before onPostExecute, so it is
        // expected to be non-null here.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isRunning = false;
        Message msg = Message.obtain();
        // A null parsed response posts what 71. Otherwise what 70 is posted with the response in
        // obj.
        if (response == null) {
            msg.what = 71;

        } else {
            msg.what = 70;
            msg.obj = response;
        }
        // handler has no null check here, so a non-null handler must be passed to the constructor.
        handler.sendMessage(msg);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The application is notified only after the dialog is shown. The matching finish notice
        // is the first step of onPostExecute.
        progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(),
                true, false, null);
        WaiterPadApplication.getInstance().onTaskStarted();
    }
}
