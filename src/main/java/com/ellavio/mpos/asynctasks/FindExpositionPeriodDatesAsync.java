/*
 * Requests the exposition period dates for the request given as the first execute argument and
 * shows a loading dialog in the meantime. When the network call returns null, the background step
 * skips parsing and returns null. As a result, a missing reply and an unparsable one both reach
 * onPostExecute as null and produce 129. A parsed reply produces 128 with the
 * FindExpositionPeriodDates object attached.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.FindExpositionPeriodDates;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;

public class FindExpositionPeriodDatesAsync extends AsyncTask<Object, String, Object> {
    private CustomProgress progress;
    private Context context;
    private Handler handler;

    public FindExpositionPeriodDatesAsync(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(Object... params) {
        String exposition = NetworkManager.getInstance().sendRequest(RequestType.FIND_EXPOSITION_PERIOD_DATES, params[0]);
        FindExpositionPeriodDates result = null;
        // Parsing is attempted only when a reply string came back.
        if (exposition != null) {
            result = (FindExpositionPeriodDates) ParseManager.parseResponse(RequestType.FIND_EXPOSITION_PERIOD_DATES, exposition);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The null check and the caught IllegalArgumentException keep a missing dialog or a
        // detached window from blocking delivery of the message.
        if (progress != null && progress.isShowing()) {
            try {
                progress.dismiss();
            } catch (java.lang.IllegalArgumentException ignored) {

            }
        }
        Message message = Message.obtain();
        if (result == null) {
            message.what = 129;
        } else {
            message.what = 128;
            message.obj = result;
        }
        // With no handler, the message is built but never sent.
        if (handler != null)
            handler.sendMessage(message);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = CustomProgress.showProgress(context,
                LanguageManager.getInstance().getLoading(), true, false,
                null);
    }
}
