/*
 * Handles a bill request for one sale in the background, choosing the path from the
 * "printing_pref_rb" preference. "direct_printing_rb" fetches bill bytes for the caller to print,
 * "no_printing_rb" only fetches bill data, and "printing_adyen" turns server print data into a
 * payment-terminal print request. Any other value has the server print a ticket. A successful path
 * marks the matching section table as ticket-printed. onPostExecute reads the preference again to
 * pick the Handler message and, for direct printing, passes along printBytes, which the worker
 * filled; onPreExecute and onPostExecute pair startBackgroundTask with finishBackgroundTask.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.AdyenData;
import com.ellavio.mpos.entities.GetSalesHeaderReceiptPrintDataAdyenResponse;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.reqres.CommonResponse;
import com.ellavio.mpos.entities.reqres.GetIntermediateSalesTicketPrintData;
import com.ellavio.mpos.entities.reqres.GetSalesHeaderReceiptPrintDataAdyenRequest;
import com.ellavio.mpos.entities.reqres.PrintTicketRequest;
import com.ellavio.mpos.entities.reqres.adyentprint.AdyenPrintRequest;
import com.ellavio.mpos.entities.reqres.adyentprint.CommanPrint;
import com.ellavio.mpos.entities.reqres.adyentprint.MessageHeader;
import com.ellavio.mpos.entities.reqres.adyentprint.OutputContent;
import com.ellavio.mpos.entities.reqres.adyentprint.OutputText;
import com.ellavio.mpos.entities.reqres.adyentprint.PrintOutput;
import com.ellavio.mpos.entities.reqres.adyentprint.PrintRequest;
import com.ellavio.mpos.entities.reqres.adyentprint.SaleToPOIRequest;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.PrintingManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;
import com.ellavio.mpos.webservices.WebService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestBillAsync extends AsyncTask<Void, Void, Boolean> {
    /**
     * Used both to build the bill requests and as the id for the section table lookup after
     * success.
     */
    private final String saleId;
    String printData = null;
    /**
     * Set by printDirectly on the worker thread and read in onPostExecute; AsyncTask runs
     * onPostExecute after doInBackground returns, so the bytes are in place by then.
     */
    byte[] printBytes = null;
    private Handler handler;
    private CustomProgress progress;
    private Context context;

    public RequestBillAsync(Context context, Handler handler, String saleId) {
        this.handler = handler;
        this.context = context;
        this.saleId = saleId;
    }

    /**
     * Needs Adyen data and a non-empty selected terminal; without them it sends message 127 and
     * returns false. Empty print data also sends 127. The result becomes true only after
     * sendAdyenPrint returns, so an exception inside it returns false.
     */
    private boolean printViaAdyen() {
        AdyenData adyenData;
        Boolean printingSuccess = false;
        if ((adyenData = UserManager.getInstance().getAdyenData()) != null &&
                Prefs.getString("selected_adyen_terminal") != null &&
                !Prefs.getString("selected_adyen_terminal").equals("")) {
            try {
                String serviceIdAdyenCommand = UUID.randomUUID().toString();
                // Uses the session id held in the shared request context; fetchAdyenPrintData
                // returns null when decoding fails, which lands in the empty branch below.
                printData = fetchAdyenPrintData(WaiterPadApplication.getRequestContext().getSessionId());
                if (TextUtils.isEmpty(printData)) {
                    if (handler != null) {
                        Message msg = Message.obtain();
                        msg.what = 127;
                        handler.sendMessage(msg);
                    }
                }  else {
                    // sendAdyenPrint only enqueues the terminal call, so true here means the
                    // request was queued, not that the terminal printed.
                    sendAdyenPrint(printData);
                    printingSuccess = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (handler != null) {
                Message msg = Message.obtain();
                msg.what = 127;
                handler.sendMessage(msg);
            }
        }
        return printingSuccess;
    }

    /**
     * The three rule builders produce the same bold centred line; each call returns a new object,
     * so the output list holds separate instances.
     */
    private OutputText createSectionRule() {
        OutputText outputText = new OutputText();
        outputText.setCharacterStyle("Bold");
        outputText.setAlignment("Centred");
        outputText.setEndOfLineFlag(true);
        outputText.setText("╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴");
        return outputText;
    }

    private OutputText createEndRule() {
        OutputText outputText = new OutputText();
        outputText.setCharacterStyle("Bold");
        outputText.setAlignment("Centred");
        outputText.setEndOfLineFlag(true);
        outputText.setText("╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴");
        return outputText;
    }

    private OutputText createStartRule() {
        OutputText outputText = new OutputText();
        outputText.setCharacterStyle("Bold");
        outputText.setAlignment("Centred");
        outputText.setEndOfLineFlag(true);
        outputText.setText("╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴╴");
        return outputText;
    }

    /**
     * Asks the server for checkout print data at 28 columns for both font sizes, without
     * wallet-linked reprints or access tickets, then base64-decodes the JSON print data as UTF-8.
     * A null reply makes Gson return null, and the resulting exception or a bad base64 payload is
     * caught, so null is returned. A reply Gson cannot parse throws before the try and ends in
     * printViaAdyen's catch.
     */
    private synchronized String fetchAdyenPrintData(String sessionId) {
        GetSalesHeaderReceiptPrintDataAdyenRequest getSalesHeaderReceiptPrintDataAdyenRequest;
        String printData = null;
        getSalesHeaderReceiptPrintDataAdyenRequest = PrintingManager.getInstance().createCheckoutAdyenRequest(sessionId);
        getSalesHeaderReceiptPrintDataAdyenRequest.getCriteria().setLargeFontTextWidth(28);
        getSalesHeaderReceiptPrintDataAdyenRequest.getCriteria().setSmallFontTextWidth(28);
        getSalesHeaderReceiptPrintDataAdyenRequest.getCriteria().setReprintReceiptsLinkedToDigitalWallet(false);
        getSalesHeaderReceiptPrintDataAdyenRequest.getCriteria().setPrintAccessTickets(false);
        String resp = NetworkManager.getInstance().sendRequest(RequestType.GET_CHECKOUT_DATA_ADYEN, getSalesHeaderReceiptPrintDataAdyenRequest);

        GetSalesHeaderReceiptPrintDataAdyenResponse getSalesHeaderReceiptPrintDataAdyenResponse = new Gson().fromJson(resp, GetSalesHeaderReceiptPrintDataAdyenResponse.class);
        try {
            byte[] base64Decoded = Base64.decode(getSalesHeaderReceiptPrintDataAdyenResponse.getResult().getJsonPrintData(), Base64.DEFAULT);
            printData = new String(base64Decoded, StandardCharsets.UTF_8);
            Log.d("firstResponse", "getDirectPrintingDataJSON: " + printData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return printData;
    }

    /**
     * Empty centred line that ends its row; it follows each section rule to leave a gap.
     */
    private OutputText createBlankLine() {
        OutputText outputText = new OutputText();
        outputText.setAlignment("Centred");
        outputText.setEndOfLineFlag(true);
        outputText.setText("");
        return outputText;
    }

    /**
     * Fetches the intermediate sales ticket for the sale and converts it to printer bytes. A null
     * reply or a JSONException gives false; on success the bytes stay in printBytes for the
     * Handler.
     */
    private boolean printDirectly() {
        GetIntermediateSalesTicketPrintData getIntermediateSalesTicketPrintData= PrintingManager.getInstance().createIntermediateSalesTicketRequest(saleId);
        String requestBillPrintData =  NetworkManager.getInstance().sendRequest(RequestType.GET_REQUEST_BILL_DATA,
                getIntermediateSalesTicketPrintData);
        boolean printResult=false;
        if (requestBillPrintData != null) {
            try {
                printBytes = PrintingManager.getInstance().fetchRequestBillPrintBytes(requestBillPrintData);
                // The decoded string is built only for the log line.
                String printString =  new String(printBytes, StandardCharsets.UTF_8);
                Log.e("TAG", "performDirectPrinting: "+printString);
                printResult = true;
            } catch (JSONException e) {
                printResult = false;
                e.printStackTrace();
            }
        }
        return printResult;
    }

    /**
     * Fetches counter ticket data, builds a print-ticket request from it and posts that to the
     * print-tickets URL. It returns false when no request could be built, or when the reply is
     * missing, unparsed or lacks a success flag of true.
     */
    private boolean printTicket() {
        boolean printTicketResult = true;
        GetIntermediateSalesTicketPrintData getIntermediateSalesTicketPrintData =
                PrintingManager.getInstance().createCounterIntermediateSalesTicketRequest(saleId);
        String requestBillTicketResponse = NetworkManager.getInstance().sendRequest(
                RequestType.GET_REQUEST_BILL_DATA,
                getIntermediateSalesTicketPrintData);

        PrintTicketRequest printTicketRequest =
                PrintingManager.getInstance().buildRequestBillTicketRequest(
                        requestBillTicketResponse);
        if (printTicketRequest != null) {
            CommonResponse commonResponse = CommonResponse.parse(NetworkManager.getInstance()
                    .sendToUrl(PrintingManager.getInstance().getPrintTicketsUrl(),  printTicketRequest));
            if (commonResponse == null || commonResponse.getSuccess() == null ||
                    !commonResponse.getSuccess()) {
                printTicketResult = false;
            }
        } else {
            printTicketResult = false;
        }
        return printTicketResult;
    }

    /**
     * Only checks that bill data came back; the reply body itself is not kept.
     */
    private boolean fetchBillData(){
        boolean printTicketResult = true;
        GetIntermediateSalesTicketPrintData getIntermediateSalesTicketPrintData =
                PrintingManager.getInstance().createCounterIntermediateSalesTicketRequest(saleId);
        String requestBillTicketResponse = NetworkManager.getInstance().sendRequest(
                RequestType.GET_REQUEST_BILL_DATA,
                getIntermediateSalesTicketPrintData);
        if(requestBillTicketResponse == null){
            printTicketResult = false;
        }
        return printTicketResult;
    }

    /**
     * Converts the server's command list into terminal print lines and wraps them in a
     * SaleToPOIRequest with a Device/Print/Request header. The request is then enqueued with the
     * Adyen API key. The selected terminal must resolve through findTerminalBySerial, because its
     * serial number becomes the POI id.
     */
    private void sendAdyenPrint(String printData) {
        CommanPrint p = new Gson().fromJson(printData, CommanPrint.class);
        AdyenData adyenData = UserManager.getInstance().getAdyenData();
        // Whole seconds since the epoch serve as the service id, so two prints in the same second
        // share it.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

        MessageHeader messageHeader = new MessageHeader();
        messageHeader.setProtocolVersion("3.0");
        messageHeader.setMessageClass("Device");
        messageHeader.setMessageCategory("Print");
        messageHeader.setMessageType("Request");
        messageHeader.setServiceID(timeStamp);
        messageHeader.setSaleID(adyenData.getSaleId());
        messageHeader.setPoiid(Utils.findTerminalBySerial(Prefs.getString("selected_adyen_terminal")).getTerminalSerialNo());

        ArrayList<OutputText> operatorText = new ArrayList<>();

        // True while a start rule is open; id 0x0B clears it so the next 0x09 line opens with a
        // fresh start rule. Example: ids 09, 09, 0B, 09 give start rule, bordered line, bordered
        // line, section rule, blank line, start rule, bordered line.
        Boolean addStartLine = false;
        for (int i = 0; i < p.getCommands().size(); i++) {
            if (p.getCommands().get(i).getId() == 0x09) {
                if (!addStartLine) {
                    addStartLine = true;
                    operatorText.add(createStartRule());
                }
                // Each 0x09 command becomes a left part without end of line plus a right-aligned
                // "╵" that ends the row, so the text sits between two borders.
                OutputText outputTextStartLine = new OutputText();
                outputTextStartLine.setCharacterStyle("Bold");
                outputTextStartLine.setAlignment("Left");
                outputTextStartLine.setEndOfLineFlag(false);
                String text = "";
                // For text starting with "Sales" or "Print", the first six characters and the rest
                // are trimmed separately and joined, dropping spaces at that point: "Sales  Total"
                // splits into "Sales" and "Total", giving "╵ SalesTotal". Math.min keeps the split
                // inside a bare five-letter "Sales".
                if (p.getCommands().get(i).getText().trim().startsWith("Sales") || p.getCommands().get(i).getText().trim().startsWith("Print")) {
                    String lineText = p.getCommands().get(i).getText().trim();
                    int split = Math.min(6, lineText.length());
                    text = "╵ " + lineText.substring(0,split).trim() + lineText.substring(split).trim();
                } else {
                    text = "╵ " + p.getCommands().get(i).getText().trim();
                }
                outputTextStartLine.setText(text);
                operatorText.add(outputTextStartLine);

                OutputText outputTextEndLine = new OutputText();
                outputTextEndLine.setCharacterStyle("Bold");
                outputTextEndLine.setAlignment("Right");
                outputTextEndLine.setEndOfLineFlag(true);
                outputTextEndLine.setText("╵");
                operatorText.add(outputTextEndLine);
            }
            else if (p.getCommands().get(i).getId() == 0x0A) {
                operatorText.add(createEndRule());
            }
            else if (p.getCommands().get(i).getId() == 0x11) {
                OutputText outputText = new OutputText();
                outputText.setCharacterStyle("Normal");
                outputText.setAlignment("Left");
                outputText.setEndOfLineFlag(true);
                outputText.setText(p.getCommands().get(i).getText());
                operatorText.add(outputText);
            } else if (p.getCommands().get(i).getId() == 0x0B) {
                operatorText.add(createSectionRule());
                operatorText.add(createBlankLine());
                if (addStartLine) {
                    addStartLine = false;
                }
            }
        }

        OutputContent outputContent = new OutputContent();
        outputContent.setOutputFormat("Text");
        outputContent.setOutputText(operatorText);

        PrintOutput printOutput = new PrintOutput();
        printOutput.setOutputContent(outputContent);
        printOutput.setDocumentQualifier("Document");
        printOutput.setResponseMode("PrintEnd");

        PrintRequest printRequest = new PrintRequest();
        printRequest.setPrintOutput(printOutput);
        SaleToPOIRequest saleToPOIRequest = new SaleToPOIRequest();
        saleToPOIRequest.setMessageHeader(messageHeader);
        saleToPOIRequest.setPrintRequest(printRequest);

        AdyenPrintRequest adyenPrintRequest = new AdyenPrintRequest();
        adyenPrintRequest.setSaleToPOIRequest(saleToPOIRequest);

        Log.d("printOnAdyen", "printOnAdyen: " + new Gson().toJson(adyenPrintRequest));

        // The callbacks only log, so neither a failure nor the terminal's reply reaches the
        // Handler or the task result.
        new WebService().enqueuePrintCopy(adyenData.getApiKey(), adyenPrintRequest, new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("printOnAdyen", "onFailure: ");
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("printOnAdyen", "onResponse: ");
            }
        });
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean asyncResult;
        // Any value other than the three named ones falls through to printTicket.
        String requestType = Prefs.getString("printing_pref_rb");
        if (requestType.equals("direct_printing_rb")) {
            asyncResult = printDirectly();
        } else if (requestType.equals("no_printing_rb")) {
            asyncResult = fetchBillData();
        } else if(requestType.equals("printing_adyen")) {
            asyncResult = printViaAdyen();
        } else {
            asyncResult = printTicket();
        }

        // saleId serves as the section table id; if no table matches, nothing is marked but the
        // result stays true.
        if (asyncResult) {
            SectionTable sectionTable = SectionManager.getInstance().getTableById(saleId);
            if (sectionTable != null) {
                sectionTable.setTicketPrinted(true);
            }
        }
        return asyncResult;

    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        WaiterPadApplication.getInstance().finishBackgroundTask(RequestBillAsync.class.getSimpleName());

        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        Message msg = Message.obtain();
        // 33 on any failure; on success, 49 with printBytes for direct printing and 32 for every
        // other path. The preference is read again here, not carried over from doInBackground.
        if (!result) {
            Utils.logDebug("Response null");
            msg.what = 33;
        } else {
            if (Prefs.getString("printing_pref_rb").equals("direct_printing_rb")) {
                msg.obj = printBytes;
                msg.what = 49;
            } else if (Prefs.getString("printing_pref_rb").equals("no_printing_rb")) {
                msg.what = 32;
            }  else{
                msg.what = 32;
            }
        }
        if (handler != null) {
            handler.sendMessage(msg);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Without a context no dialog is shown; the null check in onPostExecute allows for that.
        if(context != null) {
            progress = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
        }
        WaiterPadApplication.getInstance().startBackgroundTask();
    }
}
