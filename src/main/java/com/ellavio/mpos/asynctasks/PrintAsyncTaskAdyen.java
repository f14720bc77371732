/*
 * Fetches receipt print data from the server, turns its print commands into styled text lines and
 * sends them to the selected Adyen terminal as a Device Print request. doInBackground calls
 * fetchAndPrintReceipt, which decodes the Base64 payload and hands it to printReceipt.
 * printReceipt builds the MessageHeader, the OutputText list and the nested request objects, then
 * enqueues them with the API key from UserManager's AdyenData. Each step returns "Success" or
 * "Failure", which onPostExecute maps to message code 98 or 99 for the Handler after dismissing
 * the progress dialog opened in onPreExecute.
 */
package com.ellavio.mpos.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.AdyenData;
import com.ellavio.mpos.entities.AdyenTerminal;
import com.ellavio.mpos.entities.GetSalesHeaderReceiptPrintDataAdyenResponse;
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
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;
import com.ellavio.mpos.webservices.WebService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrintAsyncTaskAdyen extends AsyncTask<String, String, String> {
    /**
     * Formats receipt lines for Adyen printing.
     */
    private Context context;
    private Handler handler;
    private CustomProgress progress;

    public PrintAsyncTaskAdyen(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * Obtained when the task is constructed and filled in by onPostExecute; an AsyncTask instance
     * runs only once, so it is sent at most once.
     */
    Message message = Message.obtain();

    /**
     * The three separator builders return identical bold, centred, line-ending texts with the same
     * fixed string. Command id 10 uses createBoldSeparator, id 11 uses createBoldDivider, and the
     * first heading of a section uses createBoldRule.
     */
    private OutputText createBoldSeparator() {
        OutputText sep = new OutputText();
        sep.setCharacterStyle("Bold");
        sep.setAlignment("Centred");
        sep.setEndOfLineFlag(true);
        sep.setText("\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574");
        return sep;
    }

    private OutputText createBoldDivider() {
        OutputText sep = new OutputText();
        sep.setCharacterStyle("Bold");
        sep.setAlignment("Centred");
        sep.setEndOfLineFlag(true);
        sep.setText("\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574");
        return sep;
    }

    private OutputText createBoldRule() {
        OutputText sep = new OutputText();
        sep.setCharacterStyle("Bold");
        sep.setAlignment("Centred");
        sep.setEndOfLineFlag(true);
        sep.setText("\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574");
        return sep;
    }

    /**
     * Centred empty text that ends the line, used to leave a gap after a divider.
     */
    private OutputText createBlankLine() {
        OutputText blank = new OutputText();
        blank.setAlignment("Centred");
        blank.setEndOfLineFlag(true);
        blank.setText("");
        return blank;
    }


    /**
     * Posts jsonBody as a raw GET_CASH_REPORT_JSON request and expects a result carrying
     * JsonPrintData as Base64 text, whose UTF-8 decoding is a CommanPrint JSON document.
     */
    private String fetchAndPrintReceipt(String jsonBody) {
        String jsonResponse = NetworkManager.getInstance().sendRawRequest(RequestType.GET_CASH_REPORT_JSON, jsonBody);

        Gson gson = new Gson();


        String jsonPrintData = null;
        try {
            GetSalesHeaderReceiptPrintDataAdyenResponse response = gson.fromJson(jsonResponse, GetSalesHeaderReceiptPrintDataAdyenResponse.class);

            byte[] decodedBytes = Base64.decode(response.getResult().getJsonPrintData(), Base64.DEFAULT);

            jsonPrintData = new String(decodedBytes, java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A null response, a missing result or invalid Base64 ends here with Failure, so
            // nothing is sent to the terminal.
            e.printStackTrace();
            return "Failure";
        }

        // Printing starts from the first command.
        return printReceipt(jsonPrintData, 0);
    }

    /**
     * Converts the commands from startIndex onward into OutputText lines, wraps them in a
     * SaleToPOIRequest inside an AdyenPrintRequest and enqueues that. It returns Failure only when
     * no terminal matches the saved serial.
     */
    private String printReceipt(String jsonPrintData, int startIndex) {
        ArrayList<OutputText> outputTextList = new ArrayList<>();

        // Records whether a bold rule has been emitted for the current section; command id 11
        // resets it.
        Boolean openedBold = false;

        Gson commanPrintJson = new Gson();
        CommanPrint commanPrint = commanPrintJson.fromJson(jsonPrintData, CommanPrint.class);
        AdyenData adyenData = UserManager.getInstance().getAdyenData();

        // Whole seconds since the epoch are used as the ServiceID. For example, 1700000000999 ms
        // gives "1700000000", so two prints within the same second share a ServiceID.
        String saleID = String.valueOf(System.currentTimeMillis() / 1000L);

        MessageHeader messageHeader = new MessageHeader();
        messageHeader.setProtocolVersion("3.0");
        messageHeader.setMessageClass("Device");
        messageHeader.setMessageCategory("Print");
        messageHeader.setMessageType("Request");
        messageHeader.setServiceID(saleID);
        messageHeader.setSaleID(adyenData.getSaleId());
        // The terminal is looked up by the serial stored under selected_adyen_terminal, and its
        // serial becomes the POIID. Without a match, no request is built or sent.
        AdyenTerminal terminal = Utils.findTerminalBySerial(Prefs.getString("selected_adyen_terminal"));
        if (terminal == null)
            return "Failure";
        messageHeader.setPoiid(terminal.getTerminalSerialNo());


        // Commands are handled by id; ids not listed here add no lines.
        for (int i = startIndex; i < commanPrint.getCommands().size(); i++) {


            // Id 21 ends the loop, so commands after it are not printed.
            if (commanPrint.getCommands().get(i).getId() == 21) {

                String code = commanPrint.getCommands().get(i).getCode();

                break;

            } else if (commanPrint.getCommands().get(i).getId() == 9) {

                // Only the first heading after the start, or after an id 11 command, gets a
                // preceding rule.
                if (!openedBold) {

                    // Open the bold section once
                    openedBold = true;
                    outputTextList.add(createBoldRule());

                }
                OutputText heading = new OutputText();
                heading.setCharacterStyle("Bold");
                heading.setAlignment("Left");
                // The heading does not end the line, so the right-aligned text added next
                // continues the same line.
                heading.setEndOfLineFlag(false);

                // Such text is split after its sixth character, if any. "Sales  Report" splits into "Sales "
                // and " Report" and prints as "SalesReport", because both halves are trimmed and
                // joined without a space.
                if (commanPrint.getCommands().get(i).getText().trim().startsWith("Sales") || commanPrint.getCommands().get(i).getText().trim().startsWith("Print")) {

                    String text = commanPrint.getCommands().get(i).getText().trim();

                    String left = text.substring(0, Math.min(6, text.length()));
                    String right = text.substring(Math.min(6, text.length()));

                    heading.setText("╵ " + left.trim() + right.trim());
                } else {
                    heading.setText("╵ " + commanPrint.getCommands().get(i).getText().trim());

                }

                outputTextList.add(heading);
                OutputText arrowUp = new OutputText();
                arrowUp.setCharacterStyle("Bold");
                arrowUp.setAlignment("Right");
                arrowUp.setEndOfLineFlag(true);
                arrowUp.setText("╵");
                outputTextList.add(arrowUp);

            } else if (commanPrint.getCommands().get(i).getId() == 10) {

                outputTextList.add(createBoldSeparator());

            } else if (commanPrint.getCommands().get(i).getId() == 17) {
                // Id 17 prints the command text as given, untrimmed, in normal style.
                OutputText otText = new OutputText();
                otText.setCharacterStyle("Normal");
                otText.setAlignment("Left");
                otText.setEndOfLineFlag(true);
                otText.setText(commanPrint.getCommands().get(i).getText());
                outputTextList.add(otText);

            } else if (commanPrint.getCommands().get(i).getId() == 11) {
                // Id 11 adds a divider and a blank line and ends the bold section, so the next
                // heading opens with a new rule.
                outputTextList.add(createBoldDivider());
                outputTextList.add(createBlankLine());
                if (openedBold) {

                    // Close the bold section
                    openedBold = false;
                }

            }
        }

        OutputContent outputContent = new OutputContent();
        // All lines go out as one Text document, and the PrintEnd response mode asks the terminal
        // to reply once printing has finished.
        outputContent.setOutputFormat("Text");
        outputContent.setOutputText(outputTextList);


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


        Gson requestJson = new Gson();

        String postBody = requestJson.toJson(adyenPrintRequest);

        // The full request body is written to the debug log.
        Log.d("printOnAdyen", "printOnAdyen: " + postBody);


        /*this function will enqueue for print*/
        WebService webService = new WebService();


        // Both callback methods are empty, so the terminal's reply does not change the result. The
        // Success returned below means the request was built and passed to enqueuePrintCopy.
        webService.enqueuePrintCopy(adyenData.getApiKey(), adyenPrintRequest, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call call, Response response) {
            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });

        return "Success";
    }

    @Override
    protected String doInBackground(String... params) {

        // params[0] is the JSON body for the print data request.
        return fetchAndPrintReceipt(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (progress.isShowing()) progress.dismiss();
        // Any result other than Success, including Failure, becomes 99.
        if (result.equals("Success")) {
            message.what = 98;
        } else {
            message.what = 99;
        }
        if (handler != null)
            handler.sendMessage(message);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
    }
}
