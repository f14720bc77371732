/*
 * Sends a coupon-calculation request off the UI thread and reports the parsed outcome to a
 * Handler. onPreExecute shows a loading dialog, doInBackground sends params[0] through
 * NetworkManager and parses the reply as COUPON_CALCULATE, and onPostExecute dismisses the dialog
 * and posts message 105 carrying the parsed object, or 106 with no object when parsing yielded
 * null.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.activities.CouponCodeActivity;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;

public class CouponCalculateAsync extends AsyncTask<Object, String, Object> {

    private CustomProgress progressDialog;
    private Context context;

    private Handler handler;

    public CouponCalculateAsync(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return ParseManager.parseResponse(
                RequestType.COUPON_CALCULATE,
                NetworkManager.getInstance().sendRequest(RequestType.COUPON_CALCULATE, params[0]));
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        // The context is cast to CouponCodeActivity, so the task must be created with that
        // activity; once the activity is finishing, the dialog is left alone instead of dismissed.
        if (progressDialog.isShowing() && !((CouponCodeActivity) context).isFinishing()) {
            progressDialog.dismiss();
        }

        Message message = Message.obtain();

        if (result == null) {
            message.what = 106;
        } else {
            message.what = 105;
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
