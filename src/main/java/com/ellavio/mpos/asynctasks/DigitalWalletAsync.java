/*
 * Fetches digital wallet data in the background and reports the parsed outcome to a Handler.
 * onPreExecute shows a loading dialog, doInBackground sends params[0] as GET_DIGITAL_WALLET and
 * parses the reply, and onPostExecute dismisses the dialog and posts message 119 with the parsed
 * object, or 120 with no object when parsing yielded null.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.activities.DigitalWalletActivity;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;

public class DigitalWalletAsync extends AsyncTask<Object, String, Object> {

    private CustomProgress progressDialog;
    private Context context;

    private Handler handler;

    public DigitalWalletAsync(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(Object... params) {

        String response = NetworkManager.getInstance().sendRequest(RequestType.GET_DIGITAL_WALLET, params[0]);

        Object res = ParseManager.parseResponse(RequestType.GET_DIGITAL_WALLET, response);

        return res;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        // The context is cast to DigitalWalletActivity, so the task must be created with that
        // activity; once the activity is finishing, the dialog is left alone instead of dismissed.
        if (progressDialog.isShowing() && !((DigitalWalletActivity) context).isFinishing()) {
            progressDialog.dismiss();
        }

        Message message = Message.obtain();

        if (result == null) {
            message.what = 120;
        } else {
            message.what = 119;
            message.obj = result;
        }

        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = CustomProgress.showProgress(
                context, LanguageManager.getInstance().getLoading(), true, false, null);
    }
}
