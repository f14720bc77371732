/*
 * Fetches a table's ticket messages off the UI thread and reports the outcome to a Handler.
 * onPreExecute may show a progress dialog. doInBackground sends the request in params[0], parses
 * the reply, hands it to the OrderManager singleton and, on success, stamps the table id on it.
 * onPostExecute closes the dialog and posts 34 with the response, or 35 when there is none. The
 * progressDialog field is set only when showProgress is true.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.GetTicketMessagesRequest;
import com.ellavio.mpos.entities.reqres.GetTicketMessagesResponse;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Utils;

public class GetTicketMessagesAsync extends AsyncTask<Object, Void, GetTicketMessagesResponse> {
    private Handler handler;
    private Context context;
    private boolean showProgress;
    CustomProgress progressDialog;

    public GetTicketMessagesAsync(Context context, Handler handler, boolean showProgress) {
        this.handler = handler;
        this.context = context;
        this.showProgress = showProgress;
    }

    @Override
    protected GetTicketMessagesResponse doInBackground(Object... params) {
        NetworkManager networkManager = NetworkManager.getInstance();
        // params[0] must be a GetTicketMessagesRequest, because the table id is later read through
        // that cast; the same object is the request body.
        String response = networkManager.sendRequest(RequestType.GET_TICKET_MESSAGES, params[0]);
        GetTicketMessagesResponse getTicketMessagesResponse = (GetTicketMessagesResponse) ParseManager.parseResponse(RequestType.GET_TICKET_MESSAGES, response);

        // loadTicketMessages receives the parsed value before any check, so it also receives null
        // or failed responses.
        OrderManager.getInstance().loadTicketMessages(getTicketMessagesResponse);

        // Only a non-null response whose result is true gets the table id copied from the request.
        if (getTicketMessagesResponse != null && getTicketMessagesResponse.isResult()) {
            getTicketMessagesResponse.setTableId(((GetTicketMessagesRequest) params[0]).getTableId());
        }

        return getTicketMessagesResponse;
    }

    @Override
    protected void onPostExecute(GetTicketMessagesResponse response) {
        super.onPostExecute(response);

        // progressDialog stays null when showProgress was false, hence the null check.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message message = Message.obtain();
        if (response == null) {
            Utils.logDebug("Response null");
            message.what = 35;
        } else {
            message.obj = response;
            message.what = 34;
        }

        // Without a handler the message is obtained but never sent.
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
        }
    }

}
