/*
 * Prints an order's checkout receipt or its access tickets in the background, choosing a route
 * from a stored preference: fetching print bytes for direct printing, having the server queue the
 * tickets on a dispatcher, or fetching a Base64 command list and sending it to a payment
 * terminal's printer. onPreExecute shows a progress dialog and registers the task with the
 * application, doInBackground picks the route from accessTicket and the preference, and
 * onPostExecute closes the dialog and reports a result code to the handler. The direct and
 * terminal routes return null and leave their result in printBytes or adyenPrintJson, which
 * onPostExecute reads to choose the code. The terminal route prints as a chain of requests, each
 * started from the previous request's response callback: text commands are batched up to a QR
 * command, the QR text is sent as its own barcode request, then batching resumes after it.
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
import com.ellavio.mpos.entities.AdyenTerminal;
import com.ellavio.mpos.entities.GetSalesHeaderReceiptPrintDataAdyenResponse;
import com.ellavio.mpos.entities.reqres.GetSalesHeaderReceiptPrintDataAdyenRequest;
import com.ellavio.mpos.entities.reqres.GetSalesHeaderReceiptPrintDataRequest;
import com.ellavio.mpos.entities.reqres.PrintDataResponse;
import com.ellavio.mpos.entities.reqres.PrintInterTicketMessageResponse;
import com.ellavio.mpos.entities.reqres.PrintTicketRequest;
import com.ellavio.mpos.entities.reqres.adyentprint.AdyenPrintRequest;
import com.ellavio.mpos.entities.reqres.adyentprint.CommanPrint;
import com.ellavio.mpos.entities.reqres.adyentprint.MessageHeader;
import com.ellavio.mpos.entities.reqres.adyentprint.OutputBarcode;
import com.ellavio.mpos.entities.reqres.adyentprint.OutputContent;
import com.ellavio.mpos.entities.reqres.adyentprint.OutputText;
import com.ellavio.mpos.entities.reqres.adyentprint.PrintOutput;
import com.ellavio.mpos.entities.reqres.adyentprint.PrintRequest;
import com.ellavio.mpos.entities.reqres.adyentprint.SaleToPOIRequest;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.PrintingManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.managers.VersionManager;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.webservices.WebService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The result type is the dispatcher's queue response; the direct and terminal routes return null
 * and hand over their result through the fields below instead.
 */
public class PrintOrderAsync extends AsyncTask<Void, Void, PrintInterTicketMessageResponse> {
    /**
     * Set only by the direct-printing routes; onPostExecute uses it both as a success signal and
     * as the message object when no terminal JSON is present.
     */
    byte[] printBytes = null;
    /**
     * Decoded terminal command JSON; stays null when the terminal route isn't taken, and is reset
     * to null on any exception so onPostExecute does not count a failed attempt as output.
     */
    String adyenPrintJson = null;
    private Context context;
    private CustomProgress progressDialog;
    private Handler handler;
    private final String orderId;
    private boolean adyenSessionStarted;

    /**
     * Chooses between the access-ticket preference "printing_pref_at" and the checkout preference
     * "printing_pref_co" in doInBackground.
     */
    boolean accessTicket;

    /**
     * context and handler may each be null: a null context skips the progress dialog and a null
     * handler drops every result message.
     */
    public PrintOrderAsync(Context context, Handler handler, String orderId, boolean accessTicket) {
        this.handler = handler;
        this.context = context;
        this.orderId = orderId;
        this.accessTicket = accessTicket;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (context != null) {
            // Created only with a context; onPostExecute dismisses it only if it is still showing.
            progressDialog = CustomProgress.showProgress(context, LanguageManager.getInstance().getProcessing(), true, false, null);
        }

        // Paired with onTaskFinished in onPostExecute.
        WaiterPadApplication.getInstance().onTaskStarted();
    }

    @Override
    protected PrintInterTicketMessageResponse doInBackground(Void... params) {
        // When no branch matches the preference, or the version check fails, all three results
        // stay null and onPostExecute sends code 115.
        if (!accessTicket) {
            if (Prefs.getString("printing_pref_co").equals("direct_printing_co")) {
                // The checkout is requested with access tickets included; the resulting bytes
                // reach the handler through onPostExecute.
                printBytes = fetchCheckoutBytes(orderId, true);
                Log.d("printDataBytes", "doInBackground: " + adyenPrintJson);
            } else if (Prefs.getString("printing_pref_co").equals("dispatcher_printing_co")) {
                // One of only two branches whose return value is non-null; the other is the
                // access-ticket dispatcher below.
                return dispatchCheckout(orderId, true);
            } else if (Prefs.getString("printing_pref_co").equals("printing_adyen") && VersionManager.isVersion810Supported()) {
                // The terminal route needs terminal credentials and a non-empty selected terminal;
                // otherwise code 127 is sent here, and onPostExecute later sends its own message
                // as well.
                if (UserManager.getInstance().getAdyenData() != null && Prefs.getString("selected_adyen_terminal") != null && !Prefs.getString("selected_adyen_terminal").equals("")) {

                    try {

                        {
                            // Access tickets are excluded from the terminal checkout. A null
                            // result here means the fetch or the Base64 decode failed.
                            adyenPrintJson = fetchAdyenCheckoutJson(orderId, false);
                            // Empty covers both a null (failed) fetch and an empty decoded string;
                            // either way code 127 goes out at once and no print request is made.
                            if (TextUtils.isEmpty(adyenPrintJson)) {
                                if (handler != null) {
                                    Message msg = Message.obtain();
                                    msg.what = 127;
                                    handler.sendMessage(msg);
                                }
                            } else {
                                // Starts the print chain at the first command; later batches are
                                // sent from response callbacks, not from this thread.
                                printAdyenCommands(adyenPrintJson, 0);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while parsing or building the first request lands here and
                        // clears the JSON, so the result counts as absent.
                        adyenPrintJson = null;
                    }
                } else {
                    if (handler != null) {
                        Message msg = Message.obtain();
                        msg.what = 127;
                        handler.sendMessage(msg);
                    }
                }
            }
        } else {
            if (Prefs.getString("printing_pref_at").equals("direct_printing_at")) {
                // Access tickets use the direct request builder and are parsed into bytes the same
                // way as checkout bytes.
                printBytes = fetchAccessTicketBytes(orderId);
                Log.d("accessTicketPrint", "doInBackground: " + "accessTicketPrint" + (printBytes != null ? new String(printBytes) : null));
            } else if (Prefs.getString("printing_pref_at").equals("dispatcher_printing_at")) {
                // Returns the dispatcher's queue result unchanged to onPostExecute.
                return dispatchAccessTickets(orderId);

            } else if (Prefs.getString("printing_pref_at").equals("printing_adyen") && VersionManager.isVersion841Supported()) {
                // Same credential and terminal checks as the checkout terminal branch, failing
                // with code 127 the same way.
                if (UserManager.getInstance().getAdyenData() != null && Prefs.getString("selected_adyen_terminal") != null && !Prefs.getString("selected_adyen_terminal").equals("")) {
                    try {
                        {
                            // Uses the same request builder as the checkout terminal route, but a
                            // different request type.
                            adyenPrintJson = fetchAdyenAccessTicketJson(orderId);
                            Log.e("TAG", "third session: " + orderId);
                            if (TextUtils.isEmpty(adyenPrintJson)) {
                                if (handler != null) {
                                    Message msg = Message.obtain();
                                    msg.what = 127;
                                    handler.sendMessage(msg);
                                }
                            } else {
                                printAdyenCommands(adyenPrintJson, 0);
                                Log.d("printOnAdyen", "doInBackground: " + adyenPrintJson);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        adyenPrintJson = null;
                    }
                } else {

                    if (handler != null) {
                        Message msg = Message.obtain();
                        msg.what = 127;
                        handler.sendMessage(msg);
                    }
                }
            }
        }
        // Direct and terminal routes, and any unmatched preference, end here with null.
        return null;
    }

    /**
     * Fetches the order's access-ticket print data and, if there is any, posts it to the
     * print-tickets URL. Returns null if the fetch gives no response or the queue reply lacks
     * "true"; with no print data it still returns a response, with printQueued false.
     */
    private synchronized PrintInterTicketMessageResponse dispatchAccessTickets(String orderId) {
        GetSalesHeaderReceiptPrintDataRequest request = PrintingManager.getInstance().createCounterSalesHeaderReceiptRequest(orderId);
        String response = NetworkManager.getInstance().sendRequest(RequestType.GET_ACCESS_TICKET_DATA, request);
        if (response != null) {
            PrintDataResponse accessTicketResponse = (PrintDataResponse) ParseManager.parseResponse(RequestType.GET_SEND_ORDER_DATA, response);
            boolean printQueued = false;
            // With empty print data nothing is queued, yet a non-null result is returned, so
            // onPostExecute reports 113 or 114 rather than 115.
            if (accessTicketResponse.getPrintData().size() > 0) {
                PrintTicketRequest printTicketRequest = PrintingManager.getInstance().buildPrintTicketRequest(accessTicketResponse);
                String printQueueResponse = NetworkManager.getInstance().sendToUrl(PrintingManager.getInstance().getPrintTicketsUrl(), printTicketRequest);
                // Success is any reply body containing the substring "true"; a null reply or any
                // other body makes the method return null.
                if (printQueueResponse != null && printQueueResponse.contains("true")) {
                    printQueued = true;
                } else {
                    return null;
                }
            }
            // The sales series id is read from the request criteria built above, not from the
            // server's reply.
            PrintInterTicketMessageResponse printInterTicketMessageResponse = new PrintInterTicketMessageResponse(printQueued, request.getCriteria().getSalesSeriesId(), LanguageManager.getInstance().getSuccess());
            return printInterTicketMessageResponse;
        }
        return null;
    }

    /**
     * Same flow as dispatchAccessTickets, except that it uses the checkout request type and sets
     * the access-ticket flag from withAccessTicket.
     */
    private synchronized PrintInterTicketMessageResponse dispatchCheckout(String orderId, boolean withAccessTicket) {
        GetSalesHeaderReceiptPrintDataRequest request = PrintingManager.getInstance().createCounterSalesHeaderReceiptRequest(orderId);
        request.getCriteria().setPrintAccessTickets(withAccessTicket);
        String response = NetworkManager.getInstance().sendRequest(RequestType.GET_CHECKOUT_DATA, request);
        if (response != null) {
            // The reply is parsed as send-order data, the same type the access-ticket dispatcher
            // uses.
            PrintDataResponse checkoutResponse = (PrintDataResponse) ParseManager.parseResponse(RequestType.GET_SEND_ORDER_DATA, response);
            boolean printQueued = false;
            if (checkoutResponse.getPrintData().size() > 0) {
                PrintTicketRequest printTicketRequest = PrintingManager.getInstance().buildPrintTicketRequest(checkoutResponse);
                String printQueueResponse = NetworkManager.getInstance().sendToUrl(PrintingManager.getInstance().getPrintTicketsUrl(), printTicketRequest);
                if (printQueueResponse != null && printQueueResponse.contains("true")) {
                    printQueued = true;
                } else {
                    return null;
                }
            }
            PrintInterTicketMessageResponse printInterTicketMessageResponse = new PrintInterTicketMessageResponse(printQueued, request.getCriteria().getSalesSeriesId(), LanguageManager.getInstance().getSuccess());
            return printInterTicketMessageResponse;
        }
        return null;
    }

    /**
     * Resolves the stored terminal serial to a configured terminal. An empty selection falls back
     * to the first terminal and stores its serial as the new selection. Returns null when no
     * terminals are configured or none matches.
     */
    private AdyenTerminal findTerminal(String selectedAdyenTerminal) {
        if (getTerminals() != null) {
            if (selectedAdyenTerminal == null || selectedAdyenTerminal.isEmpty()) {
                // getTerminals returns null rather than an empty list, so index 0 always exists
                // here.
                Prefs.putString("selected_adyen_terminal", ((AdyenTerminal) getTerminals().get(0)).getTerminalSerialNo());
                return (AdyenTerminal) getTerminals().get(0);
            } else {
                // Linear search by serial number; the first match wins, and no match falls through
                // to null.
                for (AdyenTerminal terminal : (ArrayList<AdyenTerminal>) getTerminals()) {
                    if (terminal.getTerminalSerialNo().equals(selectedAdyenTerminal)) {
                        return terminal;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A bold, centred, full-line rule; printAdyenCommands adds it on command id 11, followed by a
     * blank line.
     */
    private OutputText buildHeavyRule() {
        OutputText heavyRuleText = new OutputText();
        heavyRuleText.setCharacterStyle("Bold");
        heavyRuleText.setAlignment("Centred");
        heavyRuleText.setEndOfLineFlag(true);
        heavyRuleText.setText("\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574");
        return heavyRuleText;
    }

    /**
     * Same styling as the other rules; used for command id 10.
     */
    private OutputText buildHeavyRuleWide() {
        OutputText heavyRuleText = new OutputText();
        heavyRuleText.setCharacterStyle("Bold");
        heavyRuleText.setAlignment("Centred");
        heavyRuleText.setEndOfLineFlag(true);
        heavyRuleText.setText("\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574");
        return heavyRuleText;
    }

    /**
     * Same styling as the other rules; added before the first id 9 line after the start of a batch
     * or after an id 11 rule.
     */
    private OutputText buildHeavyRuleNarrow() {
        OutputText heavyRuleText = new OutputText();
        heavyRuleText.setCharacterStyle("Bold");
        heavyRuleText.setAlignment("Centred");
        heavyRuleText.setEndOfLineFlag(true);
        heavyRuleText.setText("\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574");
        return heavyRuleText;
    }

    /**
     * Synchronized on this task; the server reply is passed to PrintingManager, which turns it
     * into printable bytes.
     */
    private synchronized byte[] fetchAccessTicketBytes(String orderId) {
        GetSalesHeaderReceiptPrintDataRequest request = PrintingManager.getInstance().createSalesHeaderReceiptRequest(orderId);
        String response = NetworkManager.getInstance().sendRequest(RequestType.GET_ACCESS_TICKET_DATA, request);
        return PrintingManager.getInstance().fetchSendOrderPrintBytes(response);
    }

    private synchronized String fetchAdyenAccessTicketJson(String orderId) {
        GetSalesHeaderReceiptPrintDataAdyenRequest request = PrintingManager.getInstance().createCheckoutAdyenRequest(orderId);
        // Both font widths are set to 28 characters, and the reply is requested without bundled
        // access tickets or digital-wallet reprints.
        request.getCriteria().setLargeFontTextWidth(28);
        request.getCriteria().setSmallFontTextWidth(28);
        request.getCriteria().setReprintReceiptsLinkedToDigitalWallet(false);
        request.getCriteria().setPrintAccessTickets(false);
        String response = NetworkManager.getInstance().sendRequest(RequestType.GET_ACCESS_TICKET_DATA_ADYEN, request);
        Gson gson = new Gson();
        // Gson returns null for a null reply, so a missing reply surfaces as an exception inside
        // the try below and the method returns null.
        GetSalesHeaderReceiptPrintDataAdyenResponse accessTicket = gson.fromJson(response, GetSalesHeaderReceiptPrintDataAdyenResponse.class);
        // Set only on this route and not read anywhere in this class.
        adyenSessionStarted = true;
        String decodedJson = null;
        try {
            // The payload is Base64 with Base64.DEFAULT flags, decoded as UTF-8 into the command
            // JSON that printAdyenCommands parses.
            byte[] decodedBytes = Base64.decode(accessTicket.getResult().getJsonPrintData(), Base64.DEFAULT);
            decodedJson = new String(decodedBytes, StandardCharsets.UTF_8);
            Log.d("accessTicketPrint", "getAdyenDirectAccessPrintingDataJSON: " + decodedJson);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return decodedJson;

    }

    /**
     * Returns null, never an empty list, when the terminal configuration is missing at any level
     * or holds no terminals. findTerminal relies on this when it takes the first element.
     */
    private ArrayList getTerminals() {
        AdyenData adyenData = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAdyenData();
        if (adyenData != null && adyenData.getAdyenTerminal() != null && adyenData.getAdyenTerminal().getTerminals() != null && !adyenData.getAdyenTerminal().getTerminals().isEmpty()) {
            return adyenData.getAdyenTerminal().getTerminals();
        }
        return null;
    }

    /**
     * Direct checkout bytes; the flag decides whether access tickets are printed together with the
     * receipt.
     */
    private synchronized byte[] fetchCheckoutBytes(String orderId, boolean withAccessTicket) {
        GetSalesHeaderReceiptPrintDataRequest request = PrintingManager.getInstance().createSalesHeaderReceiptRequest(orderId);
        request.getCriteria().setPrintAccessTickets(withAccessTicket);
        String response = NetworkManager.getInstance().sendRequest(RequestType.GET_CHECKOUT_DATA, request);
        return PrintingManager.getInstance().fetchSendOrderPrintBytes(response);
    }

    /**
     * Same request settings as the access-ticket terminal fetch, plus the caller's access-ticket
     * flag, but sent with the checkout terminal request type; it returns null on any failure to
     * parse or decode.
     */
    private synchronized String fetchAdyenCheckoutJson(String orderId, boolean withAccessTicket) {
        GetSalesHeaderReceiptPrintDataAdyenRequest request = PrintingManager.getInstance().createCheckoutAdyenRequest(orderId);
        request.getCriteria().setPrintAccessTickets(withAccessTicket);
        request.getCriteria().setLargeFontTextWidth(28);
        request.getCriteria().setSmallFontTextWidth(28);
        request.getCriteria().setReprintReceiptsLinkedToDigitalWallet(false);
        String response = NetworkManager.getInstance().sendRequest(RequestType.GET_CHECKOUT_DATA_ADYEN, request);
        Gson gson = new Gson();
        GetSalesHeaderReceiptPrintDataAdyenResponse checkoutResponse = gson.fromJson(response, GetSalesHeaderReceiptPrintDataAdyenResponse.class);
        String decodedJson = null;
        try {

            byte[] decodedBytes = Base64.decode(checkoutResponse.getResult().getJsonPrintData(), Base64.DEFAULT);
            decodedJson = new String(decodedBytes, StandardCharsets.UTF_8);
            Log.d("firstResponse", "getDirectPrintingDataJSON: " + decodedJson);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return decodedJson;
    }

    /**
     * An empty centred line; printAdyenCommands adds it after each id 11 rule to leave space.
     */
    private OutputText buildBlankLine() {
        OutputText text = new OutputText();
        text.setAlignment("Centred");
        text.setEndOfLineFlag(true);
        text.setText("");
        return text;
    }

    /**
     * Sends a single QR barcode request to the selected terminal, then, on response, resumes
     * printAdyenCommands at index, the command after the QR command. The header is built the same
     * way as in printAdyenCommands.
     */
    private void printQrCodeOnAdyen(String QRText, int index, String jsonString) {
        AdyenData adyentData = UserManager.getInstance().getAdyenData();
        // The service id is the current time in whole seconds, e.g. 12345678 ms gives "12345".
        long timestampSeconds = System.currentTimeMillis() / 1000;
        String serviceId = String.valueOf(timestampSeconds);

        MessageHeader message = new MessageHeader();
        message.setProtocolVersion("3.0");
        message.setMessageClass("Device");
        message.setMessageCategory("Print");
        message.setMessageType("Request");
        message.setServiceID(serviceId);
        message.setSaleID(adyentData.getSaleId());
        // With no matching terminal the method returns before sending, so the chain ends and the
        // remaining commands are not printed.
        AdyenTerminal terminal = findTerminal(Prefs.getString("selected_adyen_terminal"));
        if (terminal == null) {
            Log.d("printOnAdyen", "printOnAdyen: no matching terminal");
            return;
        }
        message.setPoiid(terminal.getTerminalSerialNo());

        OutputBarcode outputBarcode = new OutputBarcode();
        // The command's code text is the barcode value, with the barcode type set to QR.
        outputBarcode.setBarcodeValue(QRText);
        outputBarcode.setBarcodeType("QRCode");


        OutputContent outputContent = new OutputContent();
        outputContent.setOutputFormat("BarCode");
        outputContent.setOutputBarcode(outputBarcode);

        PrintOutput printOutput = new PrintOutput();
        printOutput.setOutputContent(outputContent);
        printOutput.setDocumentQualifier("Document");
        // Same document and response settings as the text requests.
        printOutput.setResponseMode("PrintEnd");

        PrintRequest printRequest = new PrintRequest();
        printRequest.setPrintOutput(printOutput);

        SaleToPOIRequest saleToPOIRequest = new SaleToPOIRequest();
        saleToPOIRequest.setMessageHeader(message);
        saleToPOIRequest.setPrintRequest(printRequest);

        AdyenPrintRequest adyenPrintRequest = new AdyenPrintRequest();
        adyenPrintRequest.setSaleToPOIRequest(saleToPOIRequest);

        Log.d("printOnAdyen", "printOnAdyen: " + new Gson().toJson(adyenPrintRequest));

        WebService webService = new WebService();
        CommanPrint commans = new Gson().fromJson(jsonString, CommanPrint.class);

        // Only onResponse continues the chain; onFailure just logs, so a transport failure leaves
        // the commands after the QR unprinted.
        webService.enqueuePrintCopy(adyentData.getApiKey(), adyenPrintRequest, new Callback<ResponseBody>() {


            @Override
            public void onFailure(Call call, Throwable t) {

                Log.d("printOnAdyen", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) {

                Log.d("printOnAdyen", "onResponse: ");
                // continue printing the remaining commands after the QR code
                printAdyenCommands(jsonString, index);

            }
        });
    }

    /**
     * Parses the command JSON and, from indexParam, turns commands into text lines until the end
     * of the list or the first id 21 command, then sends those lines as one text print request.
     * For ids [9, 17, 21, 11] the first call sends two lines and remembers QR index 3; the
     * response triggers the QR print, whose response calls back here with 3, printing the id 11
     * rule and a blank line.
     */
    private void printAdyenCommands(String jsonString, int indexParam) {
        int index = indexParam;
        String qrCodeText = "";
        int qrCodeIndex = 0;

        ArrayList<OutputText> outputTextArrayList = new ArrayList<>();
        // Local to each call, so every batch, including one resumed after a QR code, starts
        // without the narrow rule drawn.
        Boolean openHalfRule = false;
        CommanPrint commans = new Gson().fromJson(jsonString, CommanPrint.class);
        // Credentials are read again on every call; the header below is rebuilt for each batch
        // with a fresh time-based service id.
        AdyenData adyentData = UserManager.getInstance().getAdyenData();

        long timestampSeconds = System.currentTimeMillis() / 1000;
        String serviceId = String.valueOf(timestampSeconds);

        MessageHeader message = new MessageHeader();
        message.setProtocolVersion("3.0");
        message.setMessageClass("Device");
        message.setMessageCategory("Print");
        message.setMessageType("Request");
        message.setServiceID(serviceId);
        message.setSaleID(adyentData.getSaleId());
        AdyenTerminal terminal = findTerminal(Prefs.getString("selected_adyen_terminal"));
        // A missing terminal ends the chain here, before any request for this batch is sent.
        if (terminal == null) {
            Log.d("printOnAdyen", "printOnAdyen: no matching terminal");
            return;
        }
        message.setPoiid(terminal.getTerminalSerialNo());

        // stop at a QR code command; it is printed separately and printing resumes after it
        for (; index < commans.getCommands().size(); index++) {
            // Id 21's code text is printed later as a QR barcode and ends this batch.
            if (commans.getCommands().get(index).getId() == 21) {
                qrCodeText = commans.getCommands().get(index).getCode();
                // Stored as index + 1, so it is at least 1 when a QR command is found; 0 means
                // none was found and the chain stops after this batch.
                qrCodeIndex = index + 1;
                break;
            } else if (commans.getCommands().get(index).getId() == 9) {
                // Only the first id 9 line after the start of a batch, or after an id 11 rule,
                // gets a narrow rule above it.
                if (!openHalfRule) {
                    openHalfRule = true;
                    outputTextArrayList.add(buildHeavyRuleNarrow());
                }
                OutputText outputText = new OutputText();
                outputText.setCharacterStyle("Bold");
                outputText.setAlignment("Left");
                // No line end here, so the right-aligned character added below closes this same
                // line and frames the text at both edges.
                outputText.setEndOfLineFlag(false);

                // For text starting with "Sales" or "Print", whitespace around the sixth character
                // is removed: "Print  Copy" becomes "Print " and " Copy", trimmed and joined as
                // "PrintCopy".
                if (commans.getCommands().get(index).getText().trim().startsWith("Sales")
                        || commans.getCommands().get(index).getText().trim().startsWith("Print")) {
                    String newText = commans.getCommands().get(index).getText().trim();
                    int firstPartLength = Math.min(6, newText.length());
                    outputText.setText("\u2575" + " " + newText.substring(0, firstPartLength).trim() + newText.substring(firstPartLength).trim());

                } else {
                    outputText.setText("\u2575" + " " + commans.getCommands().get(index).getText().trim());
                }

                outputTextArrayList.add(outputText);

                // Right-aligned closing character that ends the line opened above.
                OutputText outputText2 = new OutputText();
                outputText2.setCharacterStyle("Bold");
                outputText2.setAlignment("Right");
                outputText2.setEndOfLineFlag(true);
                outputText2.setText("\u2575");
                outputTextArrayList.add(outputText2);

            } else if (commans.getCommands().get(index).getId() == 10) {
                // Id 10 adds a full rule with no blank line and leaves the narrow-rule state
                // alone.
                outputTextArrayList.add(buildHeavyRuleWide());
            } else if (commans.getCommands().get(index).getId() == 17) {
                // Id 17 prints its text as-is in normal style, untrimmed, on its own line.
                OutputText outputText = new OutputText();
                outputText.setCharacterStyle("Normal");
                outputText.setAlignment("Left");
                outputText.setEndOfLineFlag(true);
                outputText.setText(commans.getCommands().get(index).getText());
                outputTextArrayList.add(outputText);

            } else if (commans.getCommands().get(index).getId() == 11) {
                // Id 11 closes a framed section with a rule and a blank line; the reset below
                // makes the next id 9 line open a new frame.
                outputTextArrayList.add(buildHeavyRule());
                outputTextArrayList.add(buildBlankLine());
                if (openHalfRule) {
                    openHalfRule = false;
                }
            }
        }


        // Every text line of the batch goes out in one print request, even if the loop stopped
        // early at a QR command.
        OutputContent outputContent = new OutputContent();
        outputContent.setOutputFormat("Text");
        outputContent.setOutputText(outputTextArrayList);

        PrintOutput printOutput = new PrintOutput();
        printOutput.setOutputContent(outputContent);
        printOutput.setDocumentQualifier("Document");
        printOutput.setResponseMode("PrintEnd");

        PrintRequest printRequest = new PrintRequest();
        printRequest.setPrintOutput(printOutput);

        SaleToPOIRequest saleToPOIRequest = new SaleToPOIRequest();
        saleToPOIRequest.setMessageHeader(message);
        saleToPOIRequest.setPrintRequest(printRequest);

        AdyenPrintRequest adyenPrintRequest = new AdyenPrintRequest();
        adyenPrintRequest.setSaleToPOIRequest(saleToPOIRequest);

        Log.d("printOnAdyen", "printOnAdyen: " + new Gson().toJson(adyenPrintRequest));

        WebService webService = new WebService();

        // Copies for the anonymous callback, which can only capture effectively final locals.
        int finalQrCodeIndex = qrCodeIndex;
        String finalQrCodeText = qrCodeText;
        webService.enqueuePrintCopy(adyentData.getApiKey(), adyenPrintRequest, new Callback<ResponseBody>() {


            @Override
            public void onFailure(Call call, Throwable t) {

                Log.d("printOnAdyen", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) {

                Log.d("printOnAdyen", "onResponse: ");
                Log.e("TAG", "onResponse: " + finalQrCodeIndex);
                // Continues to the QR print only when this batch stopped at a QR command;
                // otherwise the whole command list has been printed.
                if (finalQrCodeIndex != 0) {
                    printQrCodeOnAdyen(finalQrCodeText, finalQrCodeIndex, jsonString);
                }
            }
        });


    }


    /**
     * Runs on the main thread after doInBackground; it may send its message while terminal print
     * requests are still in flight.
     */
    @Override
    protected void onPostExecute(PrintInterTicketMessageResponse messageResponse) {
        super.onPostExecute(messageResponse);
        WaiterPadApplication.getInstance().onTaskFinished(PrintOrderAsync.class.getSimpleName());
        // The task is reported finished before the dialog is dismissed, and the dialog is
        // dismissed only if it is still showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Message msg = Message.obtain();
        // Code 115 means no route produced anything: no dispatcher response, no bytes, no terminal
        // JSON. Terminal failures reset adyenPrintJson to null, so they end here too unless
        // another result exists.
        if (messageResponse == null && printBytes == null && adyenPrintJson == null) {
            msg.what = 115;
        } else {

            // The result code follows the checkout preference, except that access-ticket bytes
            // from direct printing always use the direct result. In direct printing, terminal JSON
            // takes precedence over the byte payload as the message object.
            if (Prefs.getString("printing_pref_co").equals("direct_printing_co") || (accessTicket && printBytes != null)) {
                if (adyenPrintJson != null) {
                    // Terminal JSON can be present here only if the checkout preference is direct
                    // while the access-ticket route used the terminal.
                    msg.obj = adyenPrintJson;
                } else {

                    msg.obj = printBytes;
                }
                msg.what = 114;
            } else if (Prefs.getString("printing_pref_co").equals("dispatcher_printing_co")) {
                // Dispatcher results land here unless the access-ticket direct route produced
                // bytes.
                msg.what = 113;

            } else {

                // Covers the terminal route and any other preference value, which get the same
                // code as the dispatcher.
                msg.what = 113;
            }
        }
        // Without a handler the result is dropped, although the dialog and task registration are
        // already cleaned up.
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }
}
