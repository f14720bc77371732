/*
 * Queries the Adyen cloud Terminal API for a transaction status and reports the outcome to a
 * handler. AdyenPaymentAbortAsync starts it after an "ok" abort reply. doInBackground builds a
 * client from the user's Adyen data, sends the request to the sync endpoint and logs the call.
 * onPostExecute reads the payment result nested in the status reply. It sends 123 with the
 * response when that result is not FAILURE, and 124 otherwise.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.adyen.Client;
import com.adyen.enums.Environment;
import com.adyen.model.nexo.EventToNotifyType;
import com.adyen.model.terminal.TerminalAPIRequest;
import com.adyen.model.terminal.TerminalAPIResponse;
import com.adyen.service.TerminalCloudAPI;
import com.adyen.service.exception.ApiException;
import com.google.gson.Gson;
import com.ellavio.mpos.entities.AdyenData;
import com.ellavio.mpos.entities.AdyenTerminal;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.io.IOException;

public class AdyenPaymentTransactionStatusAsync extends AsyncTask<TerminalAPIRequest, String, TerminalAPIResponse> {
    private Context context;
    private Handler handler;
    AdyenTerminal terminal = Utils.findTerminalBySerial(Prefs.getString("selected_adyen_terminal"));


    public AdyenPaymentTransactionStatusAsync(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }


    @Override
    protected TerminalAPIResponse doInBackground(TerminalAPIRequest... params) {
        AdyenData adyenData = UserManager.getInstance().getAdyenData();

        // Missing Adyen data skips the call, and the null result becomes 124.
        if (adyenData == null) {
            return null;
        }

        String apiKey = adyenData.getApiKey();
        String env = adyenData.getEnvironment();


        Client client;
        // Only a case-insensitive match of LIVE selects live; any other environment uses TEST.
        if (env.equalsIgnoreCase(Environment.LIVE.toString())) {
            client = new Client(apiKey, Environment.LIVE);
        } else {
            client = new Client(apiKey, Environment.TEST);
        }
        client.getConfig().setTerminalApiCloudEndpoint(EventLogManager.getTerminalApiUrl(env, "").replaceAll("/$", ""));

        TerminalCloudAPI terminalCloudAPI = new TerminalCloudAPI(client);
        TerminalAPIResponse terminalAPIResponse = null;
        Throwable p_pain = null;
        long t = System.currentTimeMillis();

        try {
            // Failures leave the response null, which onPostExecute maps to 124. The exception
            // only goes to the HTTP log.
            terminalAPIResponse = terminalCloudAPI.sync(params[0]);
        } catch (IOException | ApiException e) {
            e.printStackTrace();
            p_pain = e;
        }

        EventLogManager.getInstance(context).logHttpCall(
                "Transaction status sync",
                EventLogManager.getTerminalApiUrl(env, "sync"),
                params[0], terminalAPIResponse, p_pain, t
        );

        Gson gson = new Gson();
        Utils.logDebug("Response (Adyen transaction statusTerminalAPIResponse) => " + gson.toJson(terminalAPIResponse));

        return terminalAPIResponse;
    }

    @Override
    protected void onPostExecute(TerminalAPIResponse result) {
        super.onPostExecute(result);

        Message message = Message.obtain();

        if (result == null) {
            message.what = 124;
        } else {
            // The status path is deeply nested. Any exception, such as a missing part when the
            // terminal has no result for the payment, is caught and counts as a failure.
            try {
                // An event notification in place of a response sets 124 only for REJECT; other
                // events leave the message code unset.
                if (result.getSaleToPOIRequest() != null) {
                    if (result.getSaleToPOIRequest().getEventNotification().getEventToNotify().equals(EventToNotifyType.REJECT)) {
                        message.what = 124;
                    }
                } else {
                    // The result is read through SaleToPOIResponse, TransactionStatusResponse,
                    // RepeatedMessageResponse, its message body, PaymentResponse and Response. Any
                    // result other than FAILURE counts as success, and the whole response becomes
                    // the message object.
                    if (result.getSaleToPOIResponse().getTransactionStatusResponse().getRepeatedMessageResponse().getRepeatedResponseMessageBody().getPaymentResponse().getResponse().getResult().name().equals("FAILURE")) {
                        message.what = 124;
                    } else {
                        message.what = 123;
                        message.obj = result;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.what = 124;
            }

        }

        // The debug line is written only when a handler is present.
        if (handler != null) {
            handler.sendMessage(message);
            Utils.logDebug("mainuihandler =>  mainuihandler called");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
