/*
 * Starts a new sales shift and then logs the cashier in again on a background thread, refreshing
 * local user and cash state. The caller passes two request bodies: objects[0] for START_NEW_SHIFT
 * and objects[1] for LOGIN_CASHIER. onPreExecute shows a dialog and registers the task with the
 * application. onPostExecute unregisters the task, closes the dialog and posts code 7 with the
 * shift reply, or code 8 when that reply is null. The login step runs only after a successful
 * shift reply.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.LoginCashierResponse;
import com.ellavio.mpos.entities.reqres.ShiftResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

public class StartNewShiftAsync extends AsyncTask<Object, String, Object> {
        private CustomProgress progressDialog;
        private Handler handler;
        private Context context;

public StartNewShiftAsync(Context context, Handler handler) {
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
        sendRequest(RequestType.START_NEW_SHIFT, objects[0]);
        ShiftResponse parsedResponse = (ShiftResponse) ParseManager.parseResponse(RequestType.START_NEW_SHIFT, response);
        // The login request is sent only when the shift reply parsed and carries a result;
        // otherwise objects[1] is never used.
        if(parsedResponse!=null && parsedResponse.getResult()!=null) {
        response = NetworkManager.getInstance().sendRequest(RequestType.LOGIN_CASHIER, objects[1]);
        LoginCashierResponse loginCashierResponse = (LoginCashierResponse)
                    ParseManager.parseResponse(RequestType.LOGIN_CASHIER, response);
        if(loginCashierResponse!=null&&loginCashierResponse.getData()!=null) {
        // The login response is applied first, then the sales shift id is copied from the login
        // data. Whatever applyLoginResponse set, the user entity ends up holding that id.
        UserManager.getInstance().applyLoginResponse(loginCashierResponse);
        UserManager.getInstance().getUserEntity().setSalesShiftId(loginCashierResponse.getData().getSalesShiftId());
        // Cash on hand is read only after the login response has been applied. It becomes the
        // OrderManager total, and the formatted total is then stored under "cash_on_hand" in
        // Prefs.
        double totalCashOnHand = UserManager.getInstance().getCashOnHand();
        OrderManager.getInstance().setTotalAmount(totalCashOnHand);
        Prefs.putString("cash_on_hand",String.valueOf(OrderManager.getInstance().getFormattedTotal()));
        }
        }

        // The shift reply is returned whether the login step succeeded, failed or was skipped. The
        // handler therefore gets code 7 whenever the shift reply parsed, and can't tell the login
        // outcome from the code.
        return parsedResponse;
        }

@Override
protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        WaiterPadApplication.getInstance().onTaskFinished(StartNewShiftAsync.class.getSimpleName());
        if (progressDialog.isShowing()) {
        progressDialog.dismiss();
        }
        Message message = Message.obtain();
        if (o == null) {
        Utils.logDebug("Response null");
        message.what = 8;
        } else {
        message.what = 7;
        message.obj = o;
        }
        if (handler != null) {
        handler.sendMessage(message);
        }
        }

@Override
protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
        WaiterPadApplication.getInstance().onTaskStarted();
        }
}
