/*
 * Sends a switch-employee-shift request in the background while a loading dialog is shown, then
 * posts the parsed reply to the caller's Handler. Unlike the tasks that report to
 * WaiterPadApplication, this one doesn't report its start or finish to the application.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;

public class SwitchShiftEmployeeAsync extends AsyncTask<Object, String, Object> {
    private CustomProgress progressDialog;
    private Handler handler;
    private Context context;

    public SwitchShiftEmployeeAsync(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        progressDialog.setMessage(values[0]);
        super.onProgressUpdate(values);
    }

    @Override
    protected Object doInBackground(Object... objects) {
        String response = NetworkManager.getInstance().
                sendRequest(RequestType.SWITCH_EMPLOYEE_SHIFT, objects[0]);
        // The reply is returned as a plain Object with no result check. Any non-null parse is
        // posted as code 121, even if the server refused the switch.
        Object parsedResponse = ParseManager.parseResponse(RequestType.SWITCH_EMPLOYEE_SHIFT, response);
        return parsedResponse;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Message message = Message.obtain();
        // A null parse is posted as code 122 with obj left unset.
        if (o == null) {
            message.what = 122;
        } else {
            message.what = 121;
            message.obj = o;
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
