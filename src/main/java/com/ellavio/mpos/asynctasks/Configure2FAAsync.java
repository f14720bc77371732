/*
 * Requests a two-factor code on a background thread behind a progress dialog and reports the
 * outcome to a handler. The request comes through the constructor, not execute's parameters. The
 * reply is parsed directly with Gson into Configure2FAResponse. A parsed response is sent as 133.
 * A null or unparsable reply is sent as 134 and also makes sure the status service is running.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.Configure2FARequestNew;
import com.ellavio.mpos.entities.Configure2FAResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Utils;

public class Configure2FAAsync extends AsyncTask<Object, String, Object> {
    private Context context;
    private Handler handler;
    private CustomProgress progress;
    /**
     * This is the payload doInBackground sends; values passed to execute are ignored.
     */
    private Configure2FARequestNew request;


    public Configure2FAAsync(Context context, Handler handler, Configure2FARequestNew request) {
        this.handler = handler;
        this.context = context;
        this.request = request;
    }

    @Override
    protected Object doInBackground(Object... params) {
        Utils.logDebug("Cancel Start");
        NetworkManager networkManager = NetworkManager.getInstance();

        String result = networkManager.sendRequest(RequestType.GENERATE_2FA_CODE, request);


        Gson gson = new Gson();
        Configure2FAResponse response = null;
        try {
            // Gson returns null for a null reply, and a JsonParseException is caught, so both
            // cases yield null and lead to 134.
            response = gson.fromJson(result, Configure2FAResponse.class);
        } catch (JsonParseException e) {
            Utils.logDebug("Configure2FA response could not be parsed");
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Pairs with onTaskStarted in onPreExecute, reported under this class's simple name.
        WaiterPadApplication.getInstance().onTaskFinished(Configure2FAAsync.class.getSimpleName());
        if (progress.isShowing()) {
            progress.dismiss();
        }
        Message message = Message.obtain();

        if (result != null) {
            message.obj = result;
            message.what = 133;
        } else {
            message.obj = result;
            message.what = 134;

            Utils.ensureStatusServiceRunning();
        }

        if (handler != null) {
            handler.sendMessage(message);
        }

        Utils.logDebug("Cancel order End");
    }

    @Override
    protected void onProgressUpdate(String... cp) {
        // Runs on the main thread and shows only the first progress value.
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
