/*
 * Fetches the sales-zone overview on a background thread and keeps the shared section data in step
 * with it. When SectionManager reports missing tables, the table list is reloaded first. The
 * result goes to an optional handler. The polling service builds this task with a null handler, so
 * in that case only the section state changes.
 */
package com.ellavio.mpos.asynctasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.entities.reqres.GetSalesZoneOverviewResponse;
import com.ellavio.mpos.entities.reqres.GetSalesZoneTablesResponse;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.utils.Utils;

public class GetTableOverviewAsync extends AsyncTask<Object, Void, GetSalesZoneOverviewResponse> {
    private Handler handler;

    public GetTableOverviewAsync(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected GetSalesZoneOverviewResponse doInBackground(Object... params) {
        // 1) Fetch overview
        GetSalesZoneOverviewResponse overviewResponse = (GetSalesZoneOverviewResponse) ParseManager.parseResponse(
                RequestType.GET_SALES_ZONE_OVERVIEW,
                NetworkManager.getInstance().sendSilentRequest(RequestType.GET_SALES_ZONE_OVERVIEW, params[0]));
        boolean structureUpdated = false;

        // 2) Refresh the table structure when the overview requires it
        if (overviewResponse != null && SectionManager.getInstance().hasMissingTables(overviewResponse)) {
            GetSalesZoneTablesResponse tablesResponse = (GetSalesZoneTablesResponse) ParseManager.parseResponse(
                    RequestType.GET_SALES_ZONE_TABLES,
                    NetworkManager.getInstance().sendSilentRequest(RequestType.GET_SALES_ZONE_TABLES, params[0]));
            // structureUpdated becomes true only when a table list arrived and replaced the old
            // one. A failed reload keeps the existing tables, and the overview is still applied.
            if (tablesResponse != null && tablesResponse.getTables() != null) {
                SectionManager.getInstance().replaceTables(tablesResponse);
                structureUpdated = true;
            }
        }

        // 3) Apply overview data to the tables
        if (overviewResponse != null) {
            // The flag tells updateFromOverview whether the tables were replaced in this same
            // pass.
            SectionManager.getInstance().updateFromOverview(overviewResponse, structureUpdated);
        }

        return overviewResponse;
    }

    @Override
    protected void onPostExecute(GetSalesZoneOverviewResponse response) {
        super.onPostExecute(response);
        Message msg = Message.obtain();
        // A null response and one with isResult false both post what 103. Otherwise what 104 is
        // posted with the response in obj.
        if (response == null) {
            Utils.logDebug("Response null");
            msg.what = 103;
        } else {
            if (response.isResult()) {
                msg.obj = response;
                msg.what = 104;
            } else {
                msg.what = 103;
            }
        }
        // With no handler, as when started by the polling service, nothing is posted.
        if (handler != null)
            handler.sendMessage(msg);
    }

}
