/*
 * Refreshes a stored flag for the selected point of sale, then requests the payment methods and
 * posts them to a Handler. doInBackground reads the selected_point_of_sale preference. If it is
 * not empty, it fetches the points of sale for the current session and stores the matching entry's
 * ExpositionCustomerMandatory value under posCustOblig, or stores false when the reply is
 * unusable. It then sends params[0] as the payment method request. onPostExecute closes the dialog
 * unless the owning activity is finishing, then posts 227 with the result or 226 on null.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.activities.ConfigureActivity;
import com.ellavio.mpos.activities.LoginActivity;
import com.ellavio.mpos.activities.SplashActivity;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.PointOfSaleCollection;
import com.ellavio.mpos.entities.reqres.PointOfSalesRequest;
import com.ellavio.mpos.entities.reqres.PointOfSalesResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.List;

public class ListPaymentMethodsAsync extends AsyncTask<Object, String, Object> {
    Handler handler;
    Context context;
    CustomProgress progressDialog;

    public ListPaymentMethodsAsync(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object... params) {

        String selectedPosId = Prefs.getString("selected_point_of_sale");
        // Prefs.getString must return a non-null value here. An empty selection skips the point of
        // sale lookup and leaves posCustOblig as it was.
        if (!selectedPosId.equalsIgnoreCase("")) {
            NetworkManager networkManager = NetworkManager.getInstance();
            String response = networkManager.sendRequest(RequestType.GET_POINT_OF_SALES, new PointOfSalesRequest(WaiterPadApplication.getSession()));
            PointOfSalesResponse obj = (PointOfSalesResponse) ParseManager.parseResponse(RequestType.GET_POINT_OF_SALES, response);
            if(obj != null && obj.getPointOfSaleCollection() != null) {
                List<PointOfSaleCollection> pos = obj.getPointOfSaleCollection();
                int posNum = pos.size();
                // Ids are compared ignoring case and the first match wins, so a selection of "b"
                // matches an entry with id "B". If nothing matches, the flag keeps its old value.
                for (int i = 0; i < posNum; i++) {
                    if (selectedPosId.equalsIgnoreCase(pos.get(i).getId())) {
                        Prefs.putBoolean("posCustOblig", pos.get(i).getExpositionCustomerMandatory());
                        break;
                    }
                }
            }
            else
                Prefs.putBoolean("posCustOblig",false);
        }

        // The payment method request runs whatever the point of sale lookup produced.
        NetworkManager networkManager = NetworkManager.getInstance();
        String response = networkManager.sendRequest(RequestType.LIST_PAYMENT_METHODS, params[0]);
        Object listPaymentMethodsResponse = ParseManager.parseResponse(RequestType.LIST_PAYMENT_METHODS, response);

        return listPaymentMethodsResponse;
    }

    @Override
    protected void onPostExecute(Object listPaymentMethodsResponse) {
        super.onPostExecute(listPaymentMethodsResponse);

        boolean finishing = false;

        // Only these three activity types are checked; any other context counts as not finishing.
        if (context instanceof ConfigureActivity)
            finishing = ((ConfigureActivity) context).isFinishing();
        else if (context instanceof LoginActivity)
            finishing = ((LoginActivity) context).isFinishing();
        else if (context instanceof SplashActivity)
            finishing = ((SplashActivity) context).isFinishing();

        if (!finishing) {
            // The dialog exists only when context was non-null in onPreExecute.
            if (context != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        Message message = Message.obtain();
        if (listPaymentMethodsResponse == null) {
            Utils.logDebug("Response null");
            message.what = 226;
        } else {
            message.what = 227;
            message.obj = listPaymentMethodsResponse;
        }

        // handler must be non-null; it is used without a check.
        handler.sendMessage(message);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (context != null) {
            progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getConnecting(), true, false, null);
        }
    }
}
