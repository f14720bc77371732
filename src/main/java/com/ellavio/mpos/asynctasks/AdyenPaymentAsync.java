/*
 * Runs a synchronous card payment against the Adyen cloud Terminal API and turns the terminal's
 * answer into a handler message. onPreExecute shows a progress dialog. doInBackground builds a
 * client from the user's Adyen data, posts to the sync endpoint and logs the call. onPostExecute
 * dismisses the dialog and classifies the reply. A success stores pspReference and transactionType
 * from the additional response in Prefs and sends 123 with the response. A cancelled failure sends
 * 324, and any other failure starts AdyenPaymentAbortAsync, which reports to the same handler.
 */
package com.ellavio.mpos.asynctasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.adyen.Client;
import com.adyen.enums.Environment;
import com.adyen.model.nexo.ErrorConditionType;
import com.adyen.model.nexo.EventToNotifyType;
import com.adyen.model.terminal.TerminalAPIRequest;
import com.adyen.model.terminal.TerminalAPIResponse;
import com.adyen.service.TerminalCloudAPI;
import com.adyen.service.exception.ApiException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.AdyenData;
import com.ellavio.mpos.entities.AdyenTerminal;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.io.IOException;

public class AdyenPaymentAsync extends AsyncTask<TerminalAPIRequest, String, TerminalAPIResponse> {
    private Context context;
    private Handler handler;

    /**
     * Set in onPreExecute, which AsyncTask runs before doInBackground on any execute call, so it
     * is non-null when onPostExecute reads it.
     */
    private CustomProgress progress;
    private Activity activity;

    public AdyenPaymentAsync(Context context, Handler handler, Activity activity) {
        this.context = context;
        this.handler = handler;
        this.activity = activity;
    }

    /**
     * Writes at error level to logcat and to the app event log as event type 17, prefixed with the
     * class name.
     */
    private void logEvent(String message) {
        android.util.Log.e("AdyenPaymentAsync", message);
        EventLogManager.getInstance(context).logEvent(17, "AdyenPaymentAsync | " + message);
    }

    @Override
    protected TerminalAPIResponse doInBackground(TerminalAPIRequest... params) {
        AdyenData adyenData = UserManager.getInstance().getAdyenData();

        if (adyenData == null) {
            return null;
        }

        String apiKey = adyenData.getApiKey();
        String env = adyenData.getEnvironment();

        Client client;
        // Same rule as the abort and status tasks: only a case-insensitive match of LIVE goes
        // live, and anything else uses TEST.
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
            // sync blocks until the terminal answers or the call fails. On IO or API errors the
            // response stays null and the exception is kept for the HTTP log.
            terminalAPIResponse = terminalCloudAPI.sync(params[0]);
        } catch (IOException | ApiException e) {
            e.printStackTrace();
            p_pain = e;
            logEvent("sync() threw " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }

        EventLogManager.getInstance(context).logHttpCall(
                "Payment sync",
                EventLogManager.getTerminalApiUrl(env, "sync"),
                params[0], terminalAPIResponse, p_pain, t
        );

        Gson gson = new Gson();
        Utils.logDebug("Response (Adyen TerminalAPIResponse) => " + gson.toJson(terminalAPIResponse));

        return terminalAPIResponse;
    }

    @Override
    protected void onPostExecute(TerminalAPIResponse result) {
        super.onPostExecute(result);

        // If the hosting activity is destroyed, the result is only logged. The dialog is not
        // dismissed and no message reaches the handler.
        if (activity.isDestroyed()) {
            logEvent("onPostExecute: activity destroyed, result DROPPED. result=" +
                    (result == null ? "null" : new Gson().toJson(result)));
            return;
        }

        if (progress.isShowing()) {
            progress.dismiss();
        }

        Message message = Message.obtain();

        if (result == null) {
            // adyenData was null, or sync() threw.
            logEvent("onPostExecute: result is null -> ADYEN_PAYMENT_FAIL (adyenData missing or sync() failed)");
            message.what = 124;
        } else if (result.getSaleToPOIRequest() != null) {
            if (result.getSaleToPOIRequest().getEventNotification().getEventToNotify().equals(EventToNotifyType.REJECT)) {
                message.what = 124;
            }
        } else {
            // The cancel check must come before the plain FAILURE check, because a cancelled
            // payment is also a FAILURE and would otherwise trigger an abort.
            if (result.getSaleToPOIResponse().getPaymentResponse().getResponse().getResult().name().equals("FAILURE") &&
                    result.getSaleToPOIResponse().getPaymentResponse().getResponse().getErrorCondition().equals(ErrorConditionType.CANCEL)) {
                message.what = 324;
            } else if (result.getSaleToPOIResponse().getPaymentResponse().getResponse().getResult().name().equals("FAILURE")) {
                // The terminal is read from Prefs at this moment, and the abort task reports to
                // the same handler. This message is still sent below with no code set.
                AdyenTerminal terminal = Utils.findTerminalBySerial(Prefs.getString("selected_adyen_terminal"));
                TerminalAPIRequest terminalAPIRequest = OrderManager.getInstance().buildAdyenAbortRequest(terminal);
                AdyenPaymentAbortAsync adyenPaymentAbortAsync = new AdyenPaymentAbortAsync(context, handler);
                adyenPaymentAbortAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, terminalAPIRequest);
            } else {
                String additionalResponse = result.getSaleToPOIResponse().getPaymentResponse().getResponse().getAdditionalResponse();

                // toJson wraps the string in quotes, and gives "null" when it is absent. HTML
                // escaping is off so '=' and '&' stay literal and the splits below work. For
                // example, a=1&pspReference=X becomes "a=1 and pspReference=X" with the quotes on
                // the outer ends, which are then stripped.
                String response = new GsonBuilder().disableHtmlEscaping().create().toJson(additionalResponse).replaceAll("^\"|\"$", "");
                Log.d("pspReference", "getAdditionalResponse: " + response);

                // Each pair is key=value. For pspReference=ABC, split("=")[1] gives ABC. Matching
                // uses contains, so any pair whose text includes the key name is taken, and a
                // later match overwrites an earlier one in Prefs.
                final String[] pairs = response.split("&");
                for (String pair : pairs) {
                    if (pair.contains("pspReference")) {
                        final String pspReference = pair.split("=")[1];
                        Log.d("pspReference", "pspReference: " + pspReference);
                        Prefs.putString("pspReference", pspReference);
                    }
                    if (pair.contains("transactionType")) {
                        final String transactionType = pair.split("=")[1];
                        Log.d("transactionType", "transactionType: " + transactionType);
                        Prefs.putString("transactionType", transactionType);
                    }
                }

                message.what = 123;
                message.obj = result;
            }
        }

        // Logged before the handler check, so the trace shows the code even without a handler. On
        // non-success paths the pspReference shown is whatever was stored before.
        logEvent("onPostExecute: sending msg.what=" + message.what +
                " (SUCCESS=" + 123 +
                ", FAIL=" + 124 +
                ") handlerNull=" + (handler == null) +
                " pspReference=" + Prefs.getStringOrDefault("pspReference", ""));

        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog uses the language manager's fallback text and is shown before doInBackground
        // starts.
        progress = CustomProgress.showProgress(context,
                LanguageManager.getInstance().getFallbackF(), true, false, null);
    }
}
