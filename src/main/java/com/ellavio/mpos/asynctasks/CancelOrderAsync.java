/*
 * Sends a SEND_POS_ORDER request with the caller's payload behind a progress dialog and reports
 * the parsed response to a handler. The application's task-started and task-finished callbacks
 * bracket the work. If the server returns fiscal registration messages, they are shown in a dialog
 * first, and the result is delivered only when that dialog calls back. Otherwise 125 is sent for a
 * successful result and 126 for a missing or unsuccessful one.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.SendPosOrderResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Utils;

public class CancelOrderAsync extends AsyncTask<Object, String, SendPosOrderResponse> {
    /**
     * Shared across all instances. It is cleared here when the response arrives, before any dialog
     * is shown.
     */
    public static boolean cancelInProgress = false;
    private Context context;
    private Handler handler;
    private CustomProgress progress;

    private final boolean canCancel;

    public CancelOrderAsync(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;

        canCancel = OrderManager.getInstance().isNfcPutOnTabMode();
    }

    @Override
    protected SendPosOrderResponse doInBackground(Object... params) {
        Utils.logDebug("Cancel Start");

        NetworkManager networkManager = NetworkManager.getInstance();

        // params[0] is the payload. The reply is parsed by ParseManager and cast, so a null parse
        // result reaches onPostExecute as null.
        String result = networkManager.sendRequest(RequestType.SEND_POS_ORDER, params[0]);
        SendPosOrderResponse response = (SendPosOrderResponse) ParseManager.parseResponse(RequestType.SEND_POS_ORDER, result);

        return response;
    }

    @Override
    protected void onPostExecute(SendPosOrderResponse result) {
        super.onPostExecute(result);

        // Reported under this class's simple name, pairing with onTaskStarted in onPreExecute.
        WaiterPadApplication.getInstance().onTaskFinished(CancelOrderAsync.class.getSimpleName());

        if (progress.isShowing()) {
            progress.dismiss();
        }
        cancelInProgress = false;

        Message message = Message.obtain();

        // The null check comes first, so the message list is never read from a null response.
        if (result == null || result.getPosFiscalRegistrationMessages().isEmpty()) {
            if (result != null && result.isResult()) {
                message.obj = result;
                message.what = 125;
            } else {
                message.obj = result;
                message.what = 126;

                // Failure paths also make sure the status service is running.
                Utils.ensureStatusServiceRunning();
            }

            if (handler != null) {
                handler.sendMessage(message);
            }

            Utils.logDebug("Cancel order End");
        } else {
            // Builds one bullet line per message. For ["A", "B"] the text is "• A\n• B" once trim
            // drops the final newline.
            StringBuilder sb = new StringBuilder();
            for (String str : result.getPosFiscalRegistrationMessages()) {
                sb.append("\u2022 ").append(str).append("\n");
            }

            new CommonDialog(
                    context,
                    LanguageManager.getInstance().getAlert(),
                    sb.toString().trim(),
                    () -> deliverResult(result, message)
            ).show();
        }
    }

    /**
     * Makes the same 125/126 decision as the no-messages branch, but runs from the dialog's
     * callback, so the handler hears only after the dialog invokes it.
     */
    private void deliverResult(SendPosOrderResponse result, Message message) {
        if (result != null && result.isResult()) {
            message.obj = result;
            message.what = 125;
        } else {
            message.obj = result;
            message.what = 126;

            Utils.ensureStatusServiceRunning();
        }

        if (handler != null) {
            handler.sendMessage(message);
        }

        Utils.logDebug("Cancel order End");
    }

    @Override
    protected void onProgressUpdate(String... cp) {
        // Runs on the main thread with values passed to publishProgress, and shows only the first
        // value.
        progress.setMessage(cp[0]);
        super.onProgressUpdate(cp);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
        WaiterPadApplication.getInstance().onTaskStarted();
    }
}
