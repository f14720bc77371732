/*
 * Runs a find-sales search for the current employee off the main thread and posts the parsed
 * response to the caller's Handler. The caller passes an EmployeeOrdersRequest as the first
 * execute argument. For shift type 1, the background step writes the user's sales shift id into
 * that request's criteria before sending it, so the caller's object is changed. A processing
 * dialog is shown only when a context was given.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.EmployeeOrderResponse;
import com.ellavio.mpos.entities.reqres.EmployeeOrdersRequest;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Utils;

public class EmployeeOrdersAsync extends AsyncTask<Object, String, EmployeeOrderResponse> {
    private Context context;
    private Handler handler;
    private CustomProgress progress;
    /**
     * @param context the context which is received from the calling activity
     * @param handler the handler, to send data to the caller
     */
    public EmployeeOrdersAsync(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;

    }

    @Override
    protected EmployeeOrderResponse doInBackground(Object... params) {
        // The shift type is read fresh from the logged-in user's current employee shift
        // configuration on each run.
        int eShiftType    = UserManager.getInstance().getUserEntity().getEmployeeConfiguration().getCurrentEmployeeShiftConfiguration().getShiftType();
        // Shift type 1: restrict the search to the current sales shift
        if(eShiftType == 1) {
            String shiftId = UserManager.getInstance().getUserEntity().getSalesShiftId();
            // The argument is cast only in this branch, so for other shift types any object the
            // network layer accepts is sent as is.
            EmployeeOrdersRequest order = (EmployeeOrdersRequest) params[0];
            order.getEmployeeOrderCriteria().setEmployeeShiftId(shiftId);
        }
        return (EmployeeOrderResponse) ParseManager.parseResponse(RequestType.FIND_SALES, NetworkManager.getInstance().sendRequest(RequestType.FIND_SALES, params[0]));
    }

    @Override
    protected void onPostExecute(EmployeeOrderResponse result) {
        super.onPostExecute(result);
        // Mirrors onPreExecute, which creates the dialog only when the context is non-null.
        if (context != null && progress.isShowing()) {
            progress.dismiss();
        }
        Message message = Message.obtain();
        // A null reply logs a debug line and yields 112; otherwise 111 carries the response.
        if (result == null) {
            Utils.logDebug("Response null");
            message.what = 112;
        } else {
            message.what = 111;
            message.obj = result;
        }
        if(handler!=null)
        handler.sendMessage(message);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (context != null) {

            progress = CustomProgress.showProgress(context,
                    LanguageManager.getInstance().getProcessing(), true, false,
                    null);
        }
    }
}
