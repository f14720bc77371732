/*
 * Sends an abort request to the Adyen cloud Terminal API on a background thread and, if the reply
 * is "ok", follows up with a transaction-status query. doInBackground builds a client from the
 * user's Adyen data, posts the request to the async endpoint and logs the call. onPostExecute then
 * either chains an AdyenPaymentTransactionStatusAsync or reports failure code 124. Both tasks
 * report to the same handler.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.adyen.Client;
import com.adyen.enums.Environment;
import com.adyen.model.terminal.TerminalAPIRequest;
import com.adyen.service.TerminalCloudAPI;
import com.adyen.service.exception.ApiException;
import com.google.gson.Gson;
import com.ellavio.mpos.entities.AdyenData;
import com.ellavio.mpos.entities.AdyenTerminal;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.io.IOException;

public class AdyenPaymentAbortAsync extends AsyncTask<TerminalAPIRequest, String, String> {
    private Context context;
    private Handler handler;
    /**
     * Resolved once, when the task object is built, from the serial stored under
     * selected_adyen_terminal. A terminal picked after construction is not used for the follow-up
     * status request.
     */
    AdyenTerminal terminal = Utils.findTerminalBySerial(Prefs.getString("selected_adyen_terminal"));

    public AdyenPaymentAbortAsync(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected String doInBackground(TerminalAPIRequest... params) {
        AdyenData adyenData = UserManager.getInstance().getAdyenData();

        // Without stored Adyen data nothing is sent, and the null result becomes 124.
        if (adyenData == null) {
            return null;
        }

        String apiKey = adyenData.getApiKey();
        String env = adyenData.getEnvironment();


        Client client;
        // Only an environment string matching LIVE, ignoring case, selects live; any other value
        // falls back to TEST.
        if (env.equalsIgnoreCase(Environment.LIVE.toString())) {
            client = new Client(apiKey, Environment.LIVE);
        } else {
            client = new Client(apiKey, Environment.TEST);
        }
        // The regex removes at most one trailing slash, so a base ending in "api/" is set as
        // ending in "api".
        client.getConfig().setTerminalApiCloudEndpoint(EventLogManager.getTerminalApiUrl(env, "").replaceAll("/$", ""));

        TerminalCloudAPI terminalCloudAPI = new TerminalCloudAPI(client);
        String result = null;
        Throwable error = null;
        long t = System.currentTimeMillis();

        try {
            // The async endpoint returns a plain string. IO or API errors leave result null and
            // keep the exception for the HTTP log.
            result = terminalCloudAPI.async(params[0]);
            Log.d("result", "doInBackground: " + result);
        } catch (IOException | ApiException e) {
            e.printStackTrace();
            Log.d("result", "ex: " + e.getLocalizedMessage());
            error = e;
        }

        EventLogManager.getInstance(context).logHttpCall(
                "Abort async",
                EventLogManager.getTerminalApiUrl(env, "async"),
                params[0], result, error, t
        );

        Gson gson = new Gson();
        Utils.logDebug("Response (Adyen Abort TerminalAPIResponse) => " + gson.toJson((Object) null));

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        Message message = Message.obtain();

        // Null and any reply other than "ok" both yield 124.
        if (result == null) {
            message.what = 124;
        } else if (result.equals("ok")) {
            // On "ok" a status query is built for the terminal resolved at construction and run on
            // the shared pool. No code is assigned on this branch, yet the message below is still
            // sent.
            TerminalAPIRequest terminalAPIRequest =
                    OrderManager.getInstance().buildAdyenTransactionStatusRequest(terminal);

            AdyenPaymentTransactionStatusAsync adyenTransactionStatusAsync =
                    new AdyenPaymentTransactionStatusAsync(context, handler);
            adyenTransactionStatusAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, terminalAPIRequest);
        } else {
            message.what = 124;
        }

        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
