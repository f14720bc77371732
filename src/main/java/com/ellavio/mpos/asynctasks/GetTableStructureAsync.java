/*
 * Loads the sales-zone table list behind a loading dialog. On success it installs the list, makes
 * sure the status polling service is running, and moves the user on from login. The navigation
 * checks, in order, lead to a payment-setup alert, the two-factor screen, or the dashboard. A null
 * response, or one without tables, stops after closing the dialog, leaving the user on the current
 * screen.
 */
package com.ellavio.mpos.asynctasks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.ellavio.mpos.activities.Configure2FAActivity;
import com.ellavio.mpos.activities.DashboardActivity;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.GetSalesZoneTablesResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Utils;

public class GetTableStructureAsync extends AsyncTask<Object, Void, GetSalesZoneTablesResponse> {
    /**
     * Serves as both the dialog context and the starting point for navigation, so it should still
     * be alive when onPostExecute runs.
     */
    private final Activity activity;
    private CustomProgress progressDialog;

    public GetTableStructureAsync(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected GetSalesZoneTablesResponse doInBackground(Object... params) {
        GetSalesZoneTablesResponse response = (GetSalesZoneTablesResponse) ParseManager.parseResponse(RequestType.GET_SALES_ZONE_TABLES,
                NetworkManager.getInstance().sendRequest(RequestType.GET_SALES_ZONE_TABLES, params[0]));
        return response;
    }

    @Override
    protected void onPostExecute(GetSalesZoneTablesResponse response) {
        super.onPostExecute(response);
        // The dialog is dismissed before the null check, so it closes on failure too.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (response == null || response.getTables() == null) {
            Utils.logDebug("Response null");
            return;
        }
        // The steps run in a fixed order: tables are replaced, then the polling service is
        // ensured, then navigation happens.
        SectionManager.getInstance().replaceTables(response);
        Utils.ensureStatusServiceRunning();
        checkAccessAndNavigate();
    }

    private void checkAccessAndNavigate() {
        // Without configured payment methods, only an alert is shown. Its confirm does nothing, so
        // the user stays on the current screen.
        if (!OrderManager.getInstance().hasPaymentMethodsConfigured()) {
            new CommonDialog(activity, LanguageManager.getInstance().getAlert(),
                    LanguageManager.getInstance().getErrorPaymentNotSet(), new CommonDialog.CommonDialogListener() {
                @Override
                public void onConfirm() {

                }
            }).show();
        } else {
            // With 2FA active, the 2FA screen opens with from=login, and the current activity is
            // not finished, unlike in openDashboard.
            if (UserManager.getInstance().getUserEntity().isActivate2FA()) {
                Intent intent2PIN = new Intent(activity, Configure2FAActivity.class);
                intent2PIN.putExtra("from", "login");
                activity.startActivity(intent2PIN);
                Global.applyBackwardTransition(activity);
            } else {
                openDashboard();
            }
        }
    }

    private void openDashboard() {
        Intent intent = new Intent(activity, DashboardActivity.class);
        intent.putExtra("from", "login");
        activity.startActivity(intent);
        // Finishing takes the current activity off the back stack once the dashboard has been
        // started.
        activity.finish();
        Global.applyBackwardTransition(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = CustomProgress.showProgress(activity, LanguageManager.getInstance().getLoading(),
                true, false, null);
    }
}
