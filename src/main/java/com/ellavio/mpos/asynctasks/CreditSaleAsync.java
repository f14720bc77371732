/*
 * Posts a credit-sale request in the background and hands the decoded reply to a Handler. The
 * request comes from the constructor rather than from execute params, and the reply is decoded
 * directly with Gson into CreditSaleResponse instead of through ParseManager. onPreExecute shows a
 * processing dialog and starts the task tracker; onPostExecute finishes the tracker, dismisses the
 * dialog and posts message 135 with the response, or 136 with no object.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.CreditSaleRequest;
import com.ellavio.mpos.entities.CreditSaleResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Utils;

public class CreditSaleAsync extends AsyncTask<Object, String, Object> {


    private Context context;
    private Handler handler;
    private CustomProgress progressDialog;
    private CreditSaleRequest request;

    public CreditSaleAsync(Context context, Handler handler, CreditSaleRequest request) {
        this.handler = handler;
        this.context = context;
        this.request = request;
    }

    @Override
    protected void onProgressUpdate(String... params) {
        progressDialog.setMessage(params[0]);
        super.onProgressUpdate(params);
    }

    @Override
    protected Object doInBackground(Object... params) {


        Utils.logDebug("Cancel Start");

        String response = NetworkManager.getInstance().sendRequest(RequestType.CREDIT_SALE, request);

        CreditSaleResponse data;
        // A malformed body makes Gson throw JsonParseException, which is turned into null so the
        // failure path runs; a null response string also ends as null, since Gson returns null for
        // null input.
        try {
            data = new Gson().fromJson(response, CreditSaleResponse.class);
        } catch (JsonParseException e) {
            data = null;
        }

        return data;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        WaiterPadApplication.getTaskTracker().taskFinished(CreditSaleAsync.class.getSimpleName());

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message message = Message.obtain();

        // Any non-null decoded response counts as success here, whatever its own fields say; the
        // Handler receives the object to inspect.
        if (result != null) {
            Log.e("TAG", "onPostExecute: "+result.toString() );
            message.obj = result;
            message.what = 135;
        } else {
            message.obj = null;
            message.what = 136;
            Utils.ensureStatusServiceRunning();
        }

        if (handler != null) {
            handler.sendMessage(message);
        }

        Utils.logDebug("Cancel order End");

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
        WaiterPadApplication.getTaskTracker().taskStarted();
    }


}
