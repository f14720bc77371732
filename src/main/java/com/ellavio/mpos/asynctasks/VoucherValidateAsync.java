/*
 * Validates a voucher in the background and posts the parsed reply to the Handler: code 114 with
 * the reply, or code 115 when parsing yields null. The context must be a VoucherCodeActivity,
 * because onPostExecute casts it to read the activity's finishing state.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.activities.VoucherCodeActivity;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;

public class VoucherValidateAsync extends AsyncTask<Object, String, Object> {

    private CustomProgress progressDialog;
    private Context context;
    private Handler handler;

    public VoucherValidateAsync(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        String response = NetworkManager.getInstance().
                sendRequest(RequestType.VOUCHER_VALIDATE, objects[0]);
        // The parsed reply is returned without checking its content, so a server-side rejection
        // that still parses arrives as code 114.
        Object parsedresponse = ParseManager.parseResponse(RequestType.VOUCHER_VALIDATE, response);
        return parsedresponse;
    }


    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // The dialog is dismissed only while the activity is not finishing. The cast throws if the
        // context is any other type.
        if (progressDialog.isShowing() && !((VoucherCodeActivity) context).isFinishing()) {
            progressDialog.dismiss();
        }

        Message message = Message.obtain();
        if (o == null) {
            message.what = 115;
        } else {
            message.what = 114;
            message.obj = o;
        }
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog created here is the one onPostExecute checks and dismisses.
        progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getLoading(), true, false, null);
    }
}
