/*
 * Fetches report print data in the background. Depending on the printing_pref_co preference, it
 * either turns the data into raw printer bytes on the device or forwards it to a print-ticket URL.
 * doInBackground leaves the bytes in the printBytes field and returns a string. onPostExecute
 * scans that string for known markers to choose a message code for the handler. A progress dialog
 * covers the whole run.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.PrintDatum;
import com.ellavio.mpos.entities.reqres.PrintDataResponse;
import com.ellavio.mpos.entities.reqres.PrintTicketRequest;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.PrintingManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPrintReportDataAsynckTask extends
        AsyncTask<Object, String, String> {
    private Handler handler;
    private CustomProgress progressDialog;
    private Context context;

    public GetPrintReportDataAsynckTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Gson is built to serialise only fields annotated with Expose, so the JSON holds just the
     * marked parts of the request.
     */
    private String toJson(Object object) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .create();
        String json = gson.toJson(object);
        return json;
    }


    /**
     * Filled in doInBackground and read in onPostExecute. It stays null when direct printing is
     * off or the JSON walk fails before allocation.
     */
    byte[] printBytes = null;

    @Override
    protected String doInBackground(Object... params) {
        String responseString = null;
        responseString = NetworkManager.getInstance().sendRequest(RequestType.GET_REPORT_PRINT_DATA,
                params[0]);


        // A null reply skips all printing, and onPostExecute posts what 53.
        if (responseString != null) {
            PrintDataResponse printDataResponse = (PrintDataResponse) ParseManager.parseResponse(RequestType.GET_REPORT_PRINT_DATA, responseString);

            // If the reply has no print data, the raw reply string is returned unchanged.
            // onPostExecute then checks it for markers such as OPEN_SHIFTS.
            if (printDataResponse.getPrintData().size() > 0) {

                List<PrintDatum> printData = new ArrayList<>();
                for (int i = 0; i < printDataResponse.getPrintData().size(); i++) {
                    PrintDatum printDatum = printDataResponse.getPrintData().get(i);
                    // Each datum is rebuilt from its printer type, printer number and data, with
                    // null passed as the fourth argument.
                    printData.add(new PrintDatum(printDatum.getPrinterType(), printDatum.getPrinterNr(), printDatum.getData(), null));
                }
                String printerSetting = Prefs.getString("printing_pref_co");

                if (printerSetting.equals("direct_printing_co")) {
                    PrintTicketRequest printTicketRequest = new PrintTicketRequest(printData);
                    // The request is serialised and then parsed back, so the byte values can be
                    // read from the printData[0].data array.
                    String jsonData = toJson(printTicketRequest);
                    if (jsonData != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonData);
                            JSONArray printDataArray = jsonObject.getJSONArray("printData");
                            // Only the first print datum becomes bytes. Example: data [27, 64,
                            // 200] gives three bytes, with 200 cast to -56, since a byte holds
                            // -128 to 127.
                            JSONObject jsonObject1 = printDataArray.getJSONObject(0);
                            JSONArray jsonArray = jsonObject1.getJSONArray("data");
                            printBytes = new byte[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                printBytes[i] = (byte) jsonArray.getInt(i);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // In direct mode the result is the serialised request, not a server reply, so
                    // the marker checks in onPostExecute run against that JSON.
                    responseString = jsonData;
                } else {
                    PrintTicketRequest printTicketRequest = new PrintTicketRequest(printData);
                    // Otherwise the ticket is posted to the printing URL, and that reply becomes
                    // the result.
                    responseString = NetworkManager.getInstance().sendToUrl(PrintingManager.getInstance().getPrintTicketsUrl(), printTicketRequest);
                }
            }
        }
        return responseString;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Dismissed without a null check, relying on onPreExecute having created the dialog.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Message msg = Message.obtain();
        if (result != null) {
            // In direct mode, OPEN_SHIFTS gives 504 and the authorisation marker gives 505.
            // Anything else gives 54, with printBytes in obj.
            if (Prefs.getString("printing_pref_co").equals("direct_printing_co")) {
                if (result.contains("OPEN_SHIFTS")) {
                    msg.what = 504;
                    handler.sendMessage(msg);
                } else if (result.contains("EMPLOYEE_NOT_AUTHORIZED_TO_PRINT_DAY_REPORT")) {
                    msg.what = 505;
                    handler.sendMessage(msg);
                } else {
                    msg.what = 54;
                    msg.obj = printBytes;
                    handler.sendMessage(msg);
                }
            } else if (result.contains("EMPLOYEE_NOT_AUTHORIZED_TO_PRINT_DAY_REPORT")) {
                msg.what = 505;
                handler.sendMessage(msg);
            } else if (result.contains("true")) {
                msg.what = 52;
                handler.sendMessage(msg);
            } else {
                msg.what = 53;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        } else {
            // A null result posts 53 with no obj.
            msg.what = 53;
            handler.sendMessage(msg);
        }

    }

    @Override
    protected void onPreExecute() {
        // The dialog is created before super.onPreExecute is called.
        progressDialog = CustomProgress.showProgress(context,
                LanguageManager.getInstance().getProcessing(), true, false,
                null);
        super.onPreExecute();

    }
}
