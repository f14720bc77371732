/*
 * Fetches the kitchen-message ticket print data for a PrintInterTicketMessageRequest, forwards
 * that data to the print service and reports the outcome to the caller's Handler. When the
 * printing_pref_skm preference is no_printing_skm, doInBackground skips every request. Otherwise
 * sendKitchenMessageTicket returns a PrintInterTicketMessageResponse holding the printed flag and
 * the request's table id and message. onPreExecute shows a progress and registers the task with
 * the application task tracker. onPostExecute unregisters the task, dismisses the progress and
 * posts code 36 with errorMessage for a null result, or code 37 with the result object.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.reqres.PrintDataResponse;
import com.ellavio.mpos.entities.reqres.PrintInterTicketMessageRequest;
import com.ellavio.mpos.entities.reqres.PrintInterTicketMessageResponse;
import com.ellavio.mpos.entities.reqres.PrintTicketRequest;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.PrintingManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

public class SendKitchenMessageAsync extends AsyncTask<Object, String, Object> {

    private CustomProgress progress;
    private Handler handler;
    private Context context;

    /**
     * Posted as msg.obj with code 36 when the ticket request got no reply; because it is static,
     * every instance posts the same value.
     */
    public static String errorMessage = "ERROR";

    public SendKitchenMessageAsync(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;

    }

    @Override
    protected Object doInBackground(Object... params) {
        if (Prefs.getString("printing_pref_skm").equals("no_printing_skm")) {

            // With printing off, no request is made and the Integer 68 is returned. onPostExecute
            // checks the same preference and forwards it unchanged as msg.obj under code 37.
            return 68;
        } else {
            // Only the first parameter is used, and it must be a PrintInterTicketMessageRequest,
            // because sendKitchenMessageTicket casts it after the network call.
            return sendKitchenMessageTicket(params[0]);
        }
    }

    /**
     * Requests the print data, sends it to the print service only when at least one entry carries
     * data, and reduces the outcome to a printed flag. Returns null only when the ticket request
     * itself got no reply.
     */
    private PrintInterTicketMessageResponse sendKitchenMessageTicket(Object object) {
        String kitchenMessageTicketResponse = NetworkManager.getInstance().sendRequest(RequestType.GET_KITCHEN_MESSAGE_TICKET, object);
        if (kitchenMessageTicketResponse != null) {
            PrintDataResponse printDataResponse = (PrintDataResponse) ParseManager.parseResponse(RequestType.GET_KITCHEN_MESSAGE_TICKET, kitchenMessageTicketResponse);
            boolean printed = false;
            // A reply with no print-data entries leaves printed false and sends nothing to the
            // printer.
            if (printDataResponse.getPrintData().size() > 0) {
                PrintTicketRequest printTicketRequest = PrintingManager.getInstance().buildPrintTicketRequestFromResponse(printDataResponse);

                boolean noPrinting = true;
                // Stops at the first entry with data. For example, entries whose data lists have
                // sizes 0 and 3 clear noPrinting at index 1, so the ticket is sent.
                for (int i = 0; i < printDataResponse.getPrintData().size(); i++) {
                    if (printDataResponse.getPrintData().get(i).getData().size() > 0) {
                        noPrinting = false;
                        break;
                    }
                }
                if (!noPrinting) {
                    String response = NetworkManager.getInstance().sendToUrl(PrintingManager.getInstance().getPrintTicketsUrl(), printTicketRequest);
                    if (response != null) {
                        // Success is judged only by the text "true" appearing anywhere in the
                        // print service's reply.
                        if (response.contains("true")) {
                            printed = true;
                        } else {
                            printed = false;
                        }
                    } else {
                        printed = false;
                    }
                } else {
                    printed = false;
                }
            } else {
                printed = false;
            }
            PrintInterTicketMessageRequest printInterTicketMessageRequest = (PrintInterTicketMessageRequest) object;
            // The table id and message are echoed from the request, so the handler can tell which
            // table's message the flag belongs to.
            return new PrintInterTicketMessageResponse(printed, printInterTicketMessageRequest.getCriteria().getSalesZoneTableId(), printInterTicketMessageRequest.getCriteria().getMessage());
        }
        // onPostExecute turns this null into code 36 with errorMessage.
        return null;
    }

    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        WaiterPadApplication.getTaskTracker().taskFinished(SendKitchenMessageAsync.class.getSimpleName());
        if (progress.isShowing()) {
            progress.dismiss();
        }
        Message msg = Message.obtain();
        // The preference is read again here rather than taken from the result, so the Integer
        // returned by the no-printing path is posted as a success code.
        if (Prefs.getString("printing_pref_skm").equals("no_printing_skm")) {
            msg.what = 37;
            msg.obj = response;
        } else {
            if (response == null) {
                Utils.logDebug("Response null");
                msg.what = 36;
                msg.obj = errorMessage;
            } else {
                msg.what = 37;
                msg.obj = response;
            }
        }
        if (handler != null) {
            handler.sendMessage(msg);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
        WaiterPadApplication.getTaskTracker().taskStarted();
    }
}
