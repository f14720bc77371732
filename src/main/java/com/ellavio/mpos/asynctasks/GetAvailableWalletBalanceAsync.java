/*
 * Fetches the available wallet balance in the background from the request passed as the first
 * execute argument, and tracks itself as a running task in WaiterPadApplication. onPreExecute
 * shows a loading dialog and calls onTaskStarted. onPostExecute calls onTaskFinished with the
 * class's simple name, closes the dialog, and posts 70 with the result or 71 when parsing yields
 * null.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.GetAvailableWalletBalanceResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Utils;

public class GetAvailableWalletBalanceAsync extends AsyncTask<Object, String, Object> {
    Context context;
    Handler handler;
    CustomProgress progress;

    /**
     * @param context the context which is received from the calling activity
     * @param handler the handler, to send data to the caller
     */
    public GetAvailableWalletBalanceAsync(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;

    }

    @Override
    protected void onProgressUpdate(String[] values) {
        // Only the first string of each progress update replaces the dialog message.
        progress.setMessage(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    protected Object doInBackground(Object... params) {

        // The cast requires the parsed reply to be a GetAvailableWalletBalanceResponse; a reply of
        // another class throws here on the background thread.
        return (GetAvailableWalletBalanceResponse) ParseManager.parseResponse(RequestType.GET_AVAILABLE_WALLET_BALANCE, NetworkManager.getInstance().sendRequest(RequestType.GET_AVAILABLE_WALLET_BALANCE, params[0]));
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // This is reported before the handler check, so the application is told the task ended
        // even when no handler will receive the result.
        WaiterPadApplication.getInstance().onTaskFinished(GetAvailableWalletBalanceAsync.class.getSimpleName());
        if (progress.isShowing()) {
            progress.dismiss();
        }
        Message message = Message.obtain();
        // A null result is logged for debugging before code 71 is set.
        if (result == null) {
            Utils.logDebug("Response null");
            message.what = 71;
        } else {
            message.what = 70;
            message.obj = result;
        }
        if(handler!=null)
        handler.sendMessage(message);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

            progress = CustomProgress.showProgress(context,
                    LanguageManager.getInstance().getLoading(), true, false,
                    null);
            WaiterPadApplication.getInstance().onTaskStarted();
    }
}
