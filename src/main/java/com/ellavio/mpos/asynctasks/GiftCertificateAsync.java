/*
 * Sends a gift certificate calculation request off the UI thread and posts the parsed result to a
 * Handler. onPreExecute always shows a loading dialog. doInBackground sends params[0] and parses
 * the reply. onPostExecute closes the dialog and posts 117 with the result, or 118 when parsing
 * yields null.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.activities.GiftCardActivity;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;

public class GiftCertificateAsync extends AsyncTask<Object, String, Object> {
    private Handler handler;
    private Context context;
    private CustomProgress progressDialog;

    public GiftCertificateAsync(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(Object... params) {

        NetworkManager networkManager = NetworkManager.getInstance();
        String response = networkManager.sendRequest(RequestType.GIFT_CERTIFICATE_CALCULATE, params[0]);
        Object giftCertificateResponse = ParseManager.parseResponse(RequestType.GIFT_CERTIFICATE_CALCULATE, response);

        // The result stays untyped; its concrete class depends on what ParseManager returns for
        // this request type.
        return giftCertificateResponse;
    }

    @Override
    protected void onPostExecute(Object giftCertificateResponse) {
        super.onPostExecute(giftCertificateResponse);

        if ((progressDialog.isShowing())) {
            // context is cast to GiftCardActivity, so the task must be created with that activity;
            // the dialog is left alone while the activity is finishing.
            if (!((GiftCardActivity)context).isFinishing())
                progressDialog.dismiss();
        }

        Message message = Message.obtain();

        if (giftCertificateResponse == null) {
            message.what = 118;
        } else {
            message.what = 117;
            message.obj = giftCertificateResponse;
        }

        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getLoading(), true, false, null);
    }
}
