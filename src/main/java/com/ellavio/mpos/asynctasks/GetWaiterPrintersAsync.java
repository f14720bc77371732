/*
 * Fetches text for a waiter id and reports it to a Handler, with a message code chosen by the
 * printing instance type. onPreExecute shows a dialog when a context is given. doInBackground
 * calls fetchText with waiterId, and a null reply also clears the user manager's enabled login
 * methods. onPostExecute closes the dialog and posts either the success code with the text or the
 * failure code.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.PrintingInstanceType;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Utils;

public class GetWaiterPrintersAsync extends AsyncTask<Void, String, Object> {
    Handler handler;
    Context context;
    CustomProgress progressDialog;
    private PrintingInstanceType instanceType;
    private String waiterId;

    public GetWaiterPrintersAsync(Context context, Handler handler, String waiterId, PrintingInstanceType instanceType) {
        this.handler = handler;
        this.context = context;
        this.waiterId = waiterId;
        this.instanceType = instanceType;
    }

    @Override
    protected Object doInBackground(Void... params) {
        NetworkManager networkManager = NetworkManager.getInstance();
        // The task's params are ignored; the waiter id given to the constructor is the only input.
        String response = networkManager.fetchText(waiterId);
        if (response == null) {
            // A null reply resets the enabled login methods to null, besides being reported as a
            // failure below.
            UserManager.getInstance().setEnabledLoginMethods(null);
        }

        return response;
    }

    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        // The dialog is created only when context was non-null in onPreExecute, so the context
        // check stands in for a dialog check.
        if (context != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message message = Message.obtain();
        if (response == null) {
            Utils.logDebug("Response null");
            // Each failure code is its success code plus one: SEND_ORDER gives 57 on a reply and
            // 58 on null. Any other instance type leaves message.what untouched.
            if (instanceType == PrintingInstanceType.SEND_ORDER) message.what = 58;
            else if (instanceType == PrintingInstanceType.CHECKOUT_ORDER) message.what = 60;
            else if (instanceType == PrintingInstanceType.REQUEST_BILL) message.what = 62;
            else if (instanceType == PrintingInstanceType.SEND_KITCHEN_MESSAGE) message.what = 64;
        } else {
            if (instanceType == PrintingInstanceType.SEND_ORDER) message.what = 57;
            else if (instanceType == PrintingInstanceType.CHECKOUT_ORDER) message.what = 59;
            else if (instanceType == PrintingInstanceType.REQUEST_BILL) message.what = 61;
            else if (instanceType == PrintingInstanceType.SEND_KITCHEN_MESSAGE) message.what = 63;

            // obj carries the fetched text only on success.
            message.obj = response;
        }

        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (context != null) {
            progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
        }
    }
}
