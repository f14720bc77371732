/*
 * Runs one point-of-sale checkout off the UI thread and reports the outcome to a Handler as a
 * Message. doInBackground validates the basket, reserves any coupons, checks the basket out and
 * stores the receipt QR link, all under one session id. It then prints the kitchen/bar tickets,
 * the checkout receipt and the access tickets by whichever route the preferences pick: raw bytes
 * for the caller, a print dispatcher, or a payment terminal. It then refreshes the table and order
 * state. onPostExecute turns the returned object, plus the printData and printSuccess fields set
 * along the way, into a message code. Terminal printing runs as a callback chain that alternates
 * printAdyenCommands and sendAdyenPrint.
 */
package com.ellavio.mpos.asynctasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.microsoft.appcenter.utils.HandlerUtils;
import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.adyen.R;
import com.ellavio.mpos.controls.CommonDialog;
import com.ellavio.mpos.controls.CustomProgress;
import com.ellavio.mpos.entities.AdyenData;
import com.ellavio.mpos.entities.AdyenTerminal;
import com.ellavio.mpos.entities.Basket;
import com.ellavio.mpos.entities.CriteriaCouponCalculate;
import com.ellavio.mpos.entities.EmployeeShiftCollection;
import com.ellavio.mpos.entities.GetSalesHeaderReceiptPrintDataAdyenResponse;
import com.ellavio.mpos.entities.OrderEntity;
import com.ellavio.mpos.entities.PrintDatum;
import com.ellavio.mpos.entities.PrinterType;
import com.ellavio.mpos.entities.SalesItem;
import com.ellavio.mpos.entities.SectionTable;
import com.ellavio.mpos.entities.SendOrderEntity;
import com.ellavio.mpos.entities.TableStatus;
import com.ellavio.mpos.entities.TableType;
import com.ellavio.mpos.entities.reqres.CheckoutBasketRequest;
import com.ellavio.mpos.entities.reqres.CheckoutBasketResponse;
import com.ellavio.mpos.entities.reqres.CommonRequest;
import com.ellavio.mpos.entities.reqres.CouponCalculateRequest;
import com.ellavio.mpos.entities.reqres.CouponReserveResponse;
import com.ellavio.mpos.entities.reqres.GetKitchenBarTicketPrintDataRequest;
import com.ellavio.mpos.entities.reqres.GetSalesHeaderReceiptPrintDataAdyenRequest;
import com.ellavio.mpos.entities.reqres.GetSalesHeaderReceiptPrintDataRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneStatusResponse;
import com.ellavio.mpos.entities.reqres.GetSalesZoneTablesRequest;
import com.ellavio.mpos.entities.reqres.GetSalesZoneTablesResponse;
import com.ellavio.mpos.entities.reqres.PrintDataResponse;
import com.ellavio.mpos.entities.reqres.PrintInterTicketMessageResponse;
import com.ellavio.mpos.entities.reqres.PrintTicketRequest;
import com.ellavio.mpos.entities.reqres.RecalculateBasketRequest;
import com.ellavio.mpos.entities.reqres.RecalculateBasketResponse;
import com.ellavio.mpos.entities.reqres.TableSalesWithoutTableReq;
import com.ellavio.mpos.entities.reqres.TableSalesWithoutTableResp;
import com.ellavio.mpos.entities.reqres.ValidateBasketResponse;
import com.ellavio.mpos.entities.reqres.adyentprint.AdyenPrintRequest;
import com.ellavio.mpos.entities.reqres.adyentprint.CommanPrint;
import com.ellavio.mpos.entities.reqres.adyentprint.MessageHeader;
import com.ellavio.mpos.entities.reqres.adyentprint.OutputBarcode;
import com.ellavio.mpos.entities.reqres.adyentprint.OutputContent;
import com.ellavio.mpos.entities.reqres.adyentprint.OutputText;
import com.ellavio.mpos.entities.reqres.adyentprint.PrintOutput;
import com.ellavio.mpos.entities.reqres.adyentprint.PrintRequest;
import com.ellavio.mpos.entities.reqres.adyentprint.SaleToPOIRequest;
import com.ellavio.mpos.managers.EventLogManager;
import com.ellavio.mpos.managers.LanguageManager;
import com.ellavio.mpos.managers.NetworkManager;
import com.ellavio.mpos.managers.OrderManager;
import com.ellavio.mpos.managers.ParseManager;
import com.ellavio.mpos.managers.PrintingManager;
import com.ellavio.mpos.managers.RequestType;
import com.ellavio.mpos.managers.SectionManager;
import com.ellavio.mpos.managers.UserManager;
import com.ellavio.mpos.managers.VersionManager;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;
import com.ellavio.mpos.webservices.WebService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * params[0] must be the RecalculateBasketRequest. params[1], when present and non-null, is
 * kitchen/bar print JSON. The result is a ValidateBasketResponse, CouponReserveResponse,
 * CheckoutBasketResponse, RecalculateBasketResponse, the string "no_printing_co" or null, and
 * onPostExecute maps each to a different message.
 */
public class AllInOneCheckoutBasketAsync extends AsyncTask<Object, String, Object> {
    /**
     * The activity hosts the progress dialog, the table-not-found dialog and the event log. The
     * handler may be null, and every send checks for that first.
     */
    AppCompatActivity activity;
    Handler handler;
    private String sectionId;
    /**
     * Supplies the coupon codes that get reserved and is itself returned when validation cannot be
     * parsed. It must be non-null, because onPostExecute reads getRecalculateCalledFrom from it in
     * several branches.
     */
    private RecalculateBasketResponse recalculateResponse;
    private HashMap basketOptions;
    private String basketMode;
    private SendOrderEntity sendOrder;
    CustomProgress progress;
    /**
     * Cleared before checkout and set by the kitchen/bar dispatch, by the terminal JSON fetches
     * and by a non-null dispatcher result. onPostExecute reads it to choose message 15 over 16.
     */
    private boolean printSuccess;
    /**
     * Raw bytes for direct printing, handed to the handler as message.obj. It stays null when no
     * direct bytes were produced.
     */
    private byte[] printData = null;
    private String userKey;
    /**
     * Static, so it is shared by every instance of the task. It is true from onPreExecute until
     * the very end of onPostExecute.
     */
    public static boolean running = false;

    /**
     * Only stores the arguments. All network work waits for execute, which calls doInBackground.
     */
    public AllInOneCheckoutBasketAsync(AppCompatActivity activity, Handler handler, RecalculateBasketResponse recalculateResponse, String sectionId,
                               String basketMode, HashMap basketOptions, String userKey, SendOrderEntity sendOrder) {
        this.handler = handler;
        this.activity = activity;
        this.sectionId = sectionId;
        this.basketMode = basketMode;
        this.basketOptions = basketOptions;
        this.userKey = userKey;
        this.recalculateResponse = recalculateResponse;
        this.sendOrder = sendOrder;
    }

    /*
   Prints the access tickets of the sale through the dispatcher.
    */
    private synchronized PrintInterTicketMessageResponse dispatchAccessTickets(String sessionId) {
        // Builds the counter variant of the sales header request and asks the server for access
        // ticket data under the checkout session id.
        GetSalesHeaderReceiptPrintDataRequest accessReq = PrintingManager.getInstance().createCounterSalesHeaderReceiptRequest(sessionId);
        //send Print to Server, server sends it to APP
        String printAccessResponse = NetworkManager.getInstance().sendRequest(RequestType.GET_ACCESS_TICKET_DATA, accessReq);
        if (printAccessResponse != null) {

            // Read with the GET_SEND_ORDER_DATA parser, so the reply is treated as a
            // PrintDataResponse.
            PrintDataResponse printDataResponse = (PrintDataResponse) ParseManager.parseResponse(RequestType.GET_SEND_ORDER_DATA, printAccessResponse);

            // With print data present, the data is forwarded to the print tickets URL. With none,
            // a result marked false is returned, so the caller still gets a non-null object.
            if (printDataResponse.getPrintData().size() > 0) {
                PrintTicketRequest printTicketRequest = PrintingManager.getInstance().buildPrintTicketRequest(printDataResponse);

                String printResult = NetworkManager.getInstance().sendToUrl(PrintingManager.getInstance().getPrintTicketsUrl(), printTicketRequest);
                // Success is judged by the raw reply containing the text "true" anywhere; the
                // reply is never parsed. Any other reply, or none, gives null.
                if (printResult != null && printResult.contains("true")) {

                    PrintInterTicketMessageResponse resultObj = new PrintInterTicketMessageResponse(true, accessReq.getCriteria().getSalesSeriesId(), LanguageManager.getInstance().getSuccess());

                    return resultObj;
                } else {
                    return null;
                }

            } else {
                // Carries the success text even though its flag is false. doInBackground only
                // tests for non-null, so this case still sets printSuccess there.
                PrintInterTicketMessageResponse resultObj = new PrintInterTicketMessageResponse(false, accessReq.getCriteria().getSalesSeriesId(), LanguageManager.getInstance().getSuccess());
                return resultObj;
            }

        }
        return null;
    }

    /**
     * Works the same way as dispatchAccessTickets but requests checkout receipt data. The
     * printAccessTicket flag travels in the criteria, so the server decides whether access tickets
     * are included.
     */
    private synchronized PrintInterTicketMessageResponse printCheckoutReceipt(String sessionId, boolean printAccessTicket) {
        GetSalesHeaderReceiptPrintDataRequest accessReq = PrintingManager.getInstance().createCounterSalesHeaderReceiptRequest(sessionId);
        accessReq.getCriteria().setPrintAccessTickets(printAccessTicket);
        //send Print to Server, server sends it to APP
        String printAccessResponse = NetworkManager.getInstance().sendRequest(RequestType.GET_CHECKOUT_DATA, accessReq);
        if (printAccessResponse != null) {

            PrintDataResponse printDataResponse = (PrintDataResponse) ParseManager.parseResponse(RequestType.GET_SEND_ORDER_DATA, printAccessResponse);

            if (printDataResponse.getPrintData().size() > 0) {
                PrintTicketRequest printTicketRequest = PrintingManager.getInstance().buildPrintTicketRequest(printDataResponse);

                String printResult = NetworkManager.getInstance().sendToUrl(PrintingManager.getInstance().getPrintTicketsUrl(), printTicketRequest);
                // Logs the raw dispatcher reply at error level whatever it is, including null.
                Log.e("Print Response", "Print response"+printResult);
                if (printResult != null && printResult.contains("true")) {

                    PrintInterTicketMessageResponse resultObj = new PrintInterTicketMessageResponse(true, accessReq.getCriteria().getSalesSeriesId(), LanguageManager.getInstance().getSuccess());

                    return resultObj;
                } else {
                    return null;
                }

            } else {
                PrintInterTicketMessageResponse resultObj = new PrintInterTicketMessageResponse(false, accessReq.getCriteria().getSalesSeriesId(), LanguageManager.getInstance().getSuccess());
                return resultObj;
            }

        }
        return null;
    }

    /**
     * Restores the customer selection on an order rebuilt from the server. Nothing is copied when
     * either order is null or the old order had no customer selected, so the refreshed values
     * stand.
     */
    private void copyCustomer(OrderEntity refreshedOrder, OrderEntity oldOrder) {
        if (oldOrder != null && refreshedOrder != null) {
            if (oldOrder.isCustomerSelected()) {
                refreshedOrder.setCustomerCardId(oldOrder.getCustomerCardId());
                refreshedOrder.setCustomerId(oldOrder.getCustomerId());
                refreshedOrder.setCustomerName(oldOrder.getCustomerName());
                refreshedOrder.setCustomerSelected(oldOrder.isCustomerSelected());
            }
        }
    }

    private boolean ready = false;
    /**
     * Holds the last terminal print JSON fetched. The access ticket path overwrites the value left
     * by the checkout receipt path.
     */
    String adyenPrintJson = null;
    int pendingCount = 0;
    ArrayList terminalList = new ArrayList<>();
    /**
     * With no selection, the first configured terminal is returned and its serial is saved as the
     * selection, so later lookups find it by serial. Otherwise the serial is matched one by one.
     * The result is null when no terminals are configured or none match. For example, a selection
     * of "" with terminals A and B stores A's serial and returns A.
     */
    private AdyenTerminal getAdyenTerminal(String selectedPrinter) {
        if (getAdyenTerminals() != null) {
            if (selectedPrinter == null || selectedPrinter.isEmpty()) {
                Prefs.putString("selected_adyen_terminal", ((AdyenTerminal) getAdyenTerminals().get(0)).getTerminalSerialNo());
                return (AdyenTerminal) getAdyenTerminals().get(0);
            } else {
                for (AdyenTerminal terminal : (ArrayList<AdyenTerminal>) getAdyenTerminals()) {
                    if (terminal.getTerminalSerialNo().equals(selectedPrinter))
                        return terminal;
                }
            }
        }
        return null;
    }

    /**
     * Builds a bold, centred, full-width line of a fixed repeated character. printAdyenCommands
     * adds it when a command with id 11 closes a block.
     */
    private OutputText addTopDashText() {
        OutputText topDashLineOutputText = new OutputText();
        topDashLineOutputText.setCharacterStyle("Bold");
        topDashLineOutputText.setAlignment("Centred");
        topDashLineOutputText.setEndOfLineFlag(true);
        topDashLineOutputText.setText("\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574");

        return topDashLineOutputText;
    }

    /**
     * Builds the same line as addTopDashText. printAdyenCommands adds it for each command with id
     * 10.
     */
    private OutputText addBottomDashText() {
        OutputText bottomDashLineOutputText = new OutputText();
        bottomDashLineOutputText.setCharacterStyle("Bold");
        bottomDashLineOutputText.setAlignment("Centred");
        bottomDashLineOutputText.setEndOfLineFlag(true);
        bottomDashLineOutputText.setText("\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574");

        return bottomDashLineOutputText;
    }
    /**
     * Builds the same line again. It is added once, when the first id 9 command opens a block.
     */
    private OutputText addMidSectionDashText() {
        OutputText bottomDashLineOutputText = new OutputText();
        bottomDashLineOutputText.setCharacterStyle("Bold");
        bottomDashLineOutputText.setAlignment("Centred");
        bottomDashLineOutputText.setEndOfLineFlag(true);
        bottomDashLineOutputText.setText("\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574\u2574");

        return bottomDashLineOutputText;
    }
    /**
     * Builds a centred line with no text and no character style. It follows the top dash line to
     * leave a blank row on the slip.
     */
    private OutputText addEmptyLineText() {
        OutputText bottomLineOutputText = new OutputText();
        bottomLineOutputText.setAlignment("Centred");
        bottomLineOutputText.setEndOfLineFlag(true);
        bottomLineOutputText.setText("");

        return bottomLineOutputText;
    }
    /**
     * Uses the plain sales header request, not the counter variant used by the dispatcher methods.
     * The raw reply, null included, goes to fetchSendOrderPrintBytes, which turns it into printer
     * bytes.
     */
    private synchronized byte[] getAccessTicketBytes(String sessionId) {
        GetSalesHeaderReceiptPrintDataRequest accessReq = PrintingManager.getInstance().createSalesHeaderReceiptRequest(sessionId);
        //send Print to Server, server sends it to APP
        String printAccessResponse = NetworkManager.getInstance().sendRequest(RequestType.GET_ACCESS_TICKET_DATA, accessReq);
        return PrintingManager.getInstance().fetchSendOrderPrintBytes(printAccessResponse);
    }

    /**
     * Both font widths are fixed at 28 characters, and digital wallet reprints and access ticket
     * printing are switched off in the criteria. The server returns Base64 JSON print data, which
     * is decoded as UTF-8.
     */
    private synchronized String getAdyenAccessTicketJson(String sessionId) {
        GetSalesHeaderReceiptPrintDataAdyenRequest accessReq = PrintingManager.getInstance().createCheckoutAdyenRequest(sessionId);
        accessReq.getCriteria().setLargeFontTextWidth(28);
        accessReq.getCriteria().setSmallFontTextWidth(28);
        accessReq.getCriteria().setReprintReceiptsLinkedToDigitalWallet(false);
        accessReq.getCriteria().setPrintAccessTickets(false);

        String printAccessResponse = NetworkManager.getInstance().sendRequest(RequestType.GET_ACCESS_TICKET_DATA_ADYEN, accessReq);
        // Gson returns null for a null body. The getResult call below then throws inside the try,
        // so the method returns null, and the caller reports that as message 127. Malformed JSON
        // throws here instead and is caught by the caller, which clears printSuccess.
        GetSalesHeaderReceiptPrintDataAdyenResponse getSendOrderPrintDataAdyenResponse = new Gson().fromJson(printAccessResponse, GetSalesHeaderReceiptPrintDataAdyenResponse.class);
        // Set before the decode, so it stays true even when decoding fails and null is returned.
        printSuccess = true;
        String jsonString = null;
        try {
            byte[] decodeByte = Base64.decode(getSendOrderPrintDataAdyenResponse.getResult().getJsonPrintData(), Base64.DEFAULT);
            jsonString = new String(decodeByte, StandardCharsets.UTF_8);
            Log.d("accessTicketPrint", "getAdyenDirectAccessPrintingDataJSON: " + jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Returns null, never an empty list, when no terminal data is configured or the list is null
     * or empty. Callers therefore only need a null check.
     */
    private ArrayList getAdyenTerminals() {
        AdyenData adyenData = UserManager.getInstance().getAppConfig().getConfig().getCommonSetting().getAdyenData();
        if (adyenData != null) {
            ArrayList<AdyenTerminal> terminals = adyenData.getAdyenTerminal().getTerminals();
            if (terminals != null && !terminals.isEmpty())
                return adyenData.getAdyenTerminal().getTerminals();
        }
        return null;
    }

    /**
     * The byte counterpart of printCheckoutReceipt. A failed request passes null on to
     * fetchSendOrderPrintBytes, and its result is what doInBackground combines or copies into
     * printData.
     */
    private synchronized byte[] getCheckoutPrintBytes(String sessionId, boolean printAccessTicket) {
        GetSalesHeaderReceiptPrintDataRequest accessReq = PrintingManager.getInstance().createSalesHeaderReceiptRequest(sessionId);
        accessReq.getCriteria().setPrintAccessTickets(printAccessTicket);
        //send Print to Server, server sends it to APP
        String printAccessResponse = NetworkManager.getInstance().sendRequest(RequestType.GET_CHECKOUT_DATA, accessReq);
        return PrintingManager.getInstance().fetchSendOrderPrintBytes(printAccessResponse);
    }

    /**
     * Mirrors getAdyenAccessTicketJson, with the same widths and flags, but sends
     * GET_CHECKOUT_DATA_ADYEN. Decode failures are caught the same way and return null.
     */
    private synchronized String getAdyenCheckoutJson(String sessionId) {
        GetSalesHeaderReceiptPrintDataAdyenRequest accessReq = PrintingManager.getInstance().createCheckoutAdyenRequest(sessionId);
        accessReq.getCriteria().setLargeFontTextWidth(28);
        accessReq.getCriteria().setSmallFontTextWidth(28);
        accessReq.getCriteria().setReprintReceiptsLinkedToDigitalWallet(false);
        accessReq.getCriteria().setPrintAccessTickets(false);
        //send Print to Server, server sends it to APP
        String printAccessResponse = NetworkManager.getInstance().sendRequest(RequestType.GET_CHECKOUT_DATA_ADYEN, accessReq);
        GetSalesHeaderReceiptPrintDataAdyenResponse getSendOrderPrintDataAdyenResponse = new Gson().fromJson(printAccessResponse, GetSalesHeaderReceiptPrintDataAdyenResponse.class);
        printSuccess = true;
        String jsonString = null;
        try {
            byte[] decodeByte = Base64.decode(getSendOrderPrintDataAdyenResponse.getResult().getJsonPrintData(), Base64.DEFAULT);
            jsonString = new String(decodeByte, StandardCharsets.UTF_8);
            Log.d("firstResponse", "getDirectPrintingDataJSON: " + jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Returns true at the first item that has an organised visit, rental reservation, order or
     * culture event reservation id, or the membership flag. An empty list gives false.
     * doInBackground calls it up to three times on the same sales items.
     */
    private synchronized boolean hasSpecialSalesItems(List list) {
        for (int i = 0; i < list.size(); i++) {
            if (((SalesItem) list.get(i)).getOrganisedVisitId() != null) return true;
            if (((SalesItem) list.get(i)).getRentalReservationId() != null) return true;
            if (((SalesItem) list.get(i)).getOrderId() != null) return true;
            if (((SalesItem) list.get(i)).getCultureEventReservetionId() != null) return true;
            if (((SalesItem) list.get(i)).getIsMembership()) return true;
        }
        return false;
    }

    /*
    Sends the kitchen/bar ticket data to the print service and reports whether it was accepted
     */
    private synchronized PrintInterTicketMessageResponse dispatchKitchenBarTicket(String printDataJson) {
        // A null ticket request sends nothing, leaving printSuccess false.
        PrintTicketRequest printTicketRequest = PrintingManager.getInstance().buildSendOrderTicketRequest(printDataJson);
        printSuccess = false;
        if (printTicketRequest != null) {
            String printResult = NetworkManager.getInstance().sendToUrl(PrintingManager.getInstance().getPrintTicketsUrl(), printTicketRequest);
            if (printResult != null && printResult.contains("true")) {
                printSuccess = true;
            }
        }
        // Both callers ignore the returned object, so the kitchen/bar outcome reaches
        // onPostExecute only through the printSuccess field. The id placed in it is the section's
        // table id, not a sales series id.
        GetKitchenBarTicketPrintDataRequest kitchenBarTicketPrintDataRequest = PrintingManager.getInstance().createKitchenBarTicketRequest(sectionId);
        return new PrintInterTicketMessageResponse(printSuccess, kitchenBarTicketPrintDataRequest.getCriteria().getSalesZoneTableId(), LanguageManager.getInstance().getSuccess());
    }

    /*
    Prints the documents of the sales items on the document printer
     */
    private synchronized void printDocumentTickets(CheckoutBasketResponse checkOutReponse) {
        // Reused for each document and cleared before each send, so every PrintTicketRequest
        // carries exactly one datum.
        List<PrintDatum> printData = new ArrayList<PrintDatum>();
        ArrayList itemUrls = OrderManager.getInstance().buildSalesItemUrls(checkOutReponse);

        for (int i = 0; i < itemUrls.size(); i++) {
            // Each item URL is downloaded in turn. A download that yields null bytes is skipped,
            // and the loop moves on to the next URL.
            byte[] documentBytes = NetworkManager.getInstance().fetchBytes((String) itemUrls.get(i));
            if (documentBytes != null) {
                ArrayList<Long> tempPrintData = new ArrayList<>();
                for (byte rawByte : documentBytes) {
                    //keep every value unsigned, between 0 and FF
                    tempPrintData.add((long)(rawByte & 0xff));
                }
                // Empty documents are not sent.
                if (tempPrintData.size() > 0) {
                    PrintDatum datum = new PrintDatum(PrinterType.DOCUMENT_PRINTER.ordinal(), 0L, tempPrintData, null);
                    printData.clear();
                    printData.add(datum);

                    PrintTicketRequest printTicketRequest = new PrintTicketRequest(printData);
                    // The print service's reply is ignored, so document printing never affects
                    // printSuccess or the message sent to the handler.
                    NetworkManager.getInstance().sendToUrl(PrintingManager.getInstance().getPrintTicketsUrl(), printTicketRequest);
                }
            }
        }
    }


    // Prints the QR code on the Adyen terminal, then continues with the remaining commands
    private void sendAdyenPrint(String url, int index, String json) {

        // The sale id comes from the configured terminal data and is dereferenced without a null
        // check.
        AdyenData adyenData = UserManager.getInstance().getAdyenData();

        // The service id is the wall clock in whole seconds, so 5000 ms since the epoch gives "5".
        long seconds = System.currentTimeMillis() / 1000L;
        String serviceId = String.valueOf(seconds);

        MessageHeader messageHeader = new MessageHeader();
        messageHeader.setProtocolVersion("3.0");
        messageHeader.setMessageClass("Device");
        messageHeader.setMessageCategory("Print");
        messageHeader.setMessageType("Request");
        messageHeader.setServiceID(serviceId);
        messageHeader.setSaleID(adyenData.getSaleId());
        //	The ID of the destination POS.
        AdyenTerminal terminal = getAdyenTerminal(Prefs.getString("selected_adyen_terminal"));
        // Without a terminal nothing is sent. No callback fires either, so the remaining commands
        // are never printed.
        if (terminal == null) {
            Log.d("printOnAdyen", "printOnAdyen: no matching terminal");
            return;
        }
        messageHeader.setPoiid(terminal.getTerminalSerialNo());

        // A single QR barcode output holds the URL that printAdyenCommands took from the command
        // with id 21.
        OutputBarcode outputBarcode = new OutputBarcode();
        outputBarcode.setBarcodeValue(url);
        outputBarcode.setBarcodeType("QRCode");

        OutputContent outputContent = new OutputContent();
        outputContent.setOutputFormat("BarCode");
        outputContent.setOutputBarcode(outputBarcode);

        PrintOutput printOutput = new PrintOutput();
        printOutput.setOutputContent(outputContent);
        printOutput.setDocumentQualifier("Document");
        //printResponseMode
        printOutput.setResponseMode("PrintEnd");

        PrintRequest printRequest = new PrintRequest();
        printRequest.setPrintOutput(printOutput);

        SaleToPOIRequest saleToPOIRequest = new SaleToPOIRequest();
        saleToPOIRequest.setMessageHeader(messageHeader);
        saleToPOIRequest.setPrintRequest(printRequest);

        AdyenPrintRequest adyenStatusRequest = new AdyenPrintRequest();
        adyenStatusRequest.setSaleToPOIRequest(saleToPOIRequest);
        Log.d("printOnAdyen", "printOnAdyen: " + new Gson().toJson(adyenStatusRequest));
        WebService webService = new WebService();


        CommanPrint commanPrint = new Gson().fromJson(json, CommanPrint.class);
        // The call is asynchronous. Retrofit calls onResponse for any HTTP reply, error statuses
        // included, and the chain then resumes printAdyenCommands at the command after the QR
        // code.
        webService.enqueuePrintCopy(adyenData.getApiKey(), adyenStatusRequest, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call call, Response response) {
                Log.d("printOnAdyen", "onResponse: ");
                printAdyenCommands(json, index);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A transport failure ends the chain. The commands after the QR code are not
                // printed and nothing is retried.
                Log.d("printOnAdyen", "onFailure: ");
            }
        });
    }

    private CouponReserveResponse reserveCoupons(RecalculateBasketRequest request, List couponList, String sessionId) {

        // The basket is deep copied so that adding the coupon list does not change the basket held
        // by the original request.
        Basket newBasket = (Basket) Utils.deepCopy(request.getBasket());
        newBasket.setCouponCodes(couponList);
        CriteriaCouponCalculate criteriaCouponCalculate = new CriteriaCouponCalculate(newBasket);
        CommonRequest couponRequest = new CouponCalculateRequest(WaiterPadApplication.getRequestContext(), criteriaCouponCalculate);

        // The reservation is sent under the same session id as validation and checkout, which ties
        // it to this checkout.
        couponRequest.getContext().setSessionId(sessionId);
        CouponReserveResponse couponReserveResponse = (CouponReserveResponse) ParseManager.parseResponse(RequestType.COUPON_RESERVE, NetworkManager.getInstance().sendRequest(RequestType.COUPON_RESERVE, couponRequest));

        return couponReserveResponse;

    }

    /**
     * Builds and shows a dialog, so it must run on the UI thread; refreshTableStatus posts it
     * through HandlerUtils.runOnUiThread.
     */
    private void showMessageDialog() {
        CommonDialog progressDialog = new CommonDialog(activity, LanguageManager.getInstance().getAlert(),
                activity.getResources().getString(R.string.table_not_found), null);
        progressDialog.show();
    }

    /**
     * Writes each message both to logcat at error level and to the event log with code 17,
     * prefixed with the class name.
     */
    private void logEvent(String message) {
        android.util.Log.e("AllInOneCheckout", message);
        EventLogManager.getInstance(activity).logEvent(17, "AllInOneCheckoutBasketAsync | " + message);
    }

    /**
     * Two modes, chosen by the without_table_preference flag. In table mode the zone status is
     * refetched, and linked, virtual or split tables first reload every zone table, keeping the
     * amounts. The customer is then carried over if the table is still occupied. An unknown
     * section id shows the table-not-found dialog and makes no request. In without-table mode the
     * table sales are refetched instead, and coupon state is cleared once the order shows
     * AVAILABLE.
     */
    private synchronized void refreshTableStatus() {
        SectionTable table = SectionManager.getInstance().getTableById(sectionId);

        if (!Prefs.getBoolean("without_table_preference")) {
            if (table != null) {
                // A non-empty main table id, or a VIRTUAL or SPLIT type, means the table belongs
                // to a group whose layout can change at checkout. Only then is the full zone table
                // list refetched before the status.
                if ((table.getMainTableId() != null && table.getMainTableId().length() > 0) || table.getTableType() == TableType.VIRTUAL ||
                        table.getTableType() == TableType.SPLIT) {
                    GetSalesZoneTablesRequest request = OrderManager.getInstance().buildSalesZoneTablesRequest();
                    GetSalesZoneTablesResponse zoneTablesResponse = (GetSalesZoneTablesResponse) ParseManager.parseResponse(RequestType.GET_SALES_ZONE_TABLES, NetworkManager.getInstance().sendRequest(RequestType.GET_SALES_ZONE_TABLES, request));

                    SectionManager.getInstance().replaceTablesPreservingAmounts(zoneTablesResponse);
                }

                GetSalesZoneStatusRequest orderRequest = OrderManager.getInstance().buildSalesZoneStatusRequest(sectionId);
                GetSalesZoneStatusResponse statusResponse = (GetSalesZoneStatusResponse) ParseManager.parseResponse(RequestType.GET_SALES_ZONE_STATUS, NetworkManager.getInstance().sendRequest(RequestType.GET_SALES_ZONE_STATUS, orderRequest));

                // The old order has to be captured before updateFromSalesZoneStatus replaces it.
                // Otherwise the customer selection copied below would already be lost.
                OrderEntity order = OrderManager.getInstance().getOrderEntity(sectionId);
                OrderManager.getInstance().updateFromSalesZoneStatus(statusResponse, false);

                OrderEntity refreshedOrder = OrderManager.getInstance().getOrderEntity(sectionId);
                // The customer is copied back only when the status call succeeded and the table is
                // still occupied. A table freed by this checkout comes back AVAILABLE and keeps no
                // customer.
                if (statusResponse != null && statusResponse.isResult()) {
                    if (refreshedOrder != null && refreshedOrder.getTableStatus() != TableStatus.AVAILABLE) {
                        copyCustomer(refreshedOrder, order);
                    }
                }
            } else {
                HandlerUtils.runOnUiThread(this::showMessageDialog);
            }
        } else {
            TableSalesWithoutTableReq tableSalesWithoutTableReq = OrderManager.getInstance().buildTableSalesWithoutTableRequest();
            TableSalesWithoutTableResp tableSalesWithoutTableResp = (TableSalesWithoutTableResp) ParseManager.parseResponse(RequestType.TABLE_SALES_WITHOUT_TABLE, NetworkManager.getInstance().sendRequest(RequestType.TABLE_SALES_WITHOUT_TABLE, tableSalesWithoutTableReq));
            OrderManager.getInstance().updateFromTableSalesWithoutTable(tableSalesWithoutTableResp, false);
            OrderEntity refreshedOrder = OrderManager.getInstance().getOrderEntity(sectionId);

            // isResult returns a nullable Boolean here, so null is checked before the value is
            // unboxed.
            if (tableSalesWithoutTableResp != null && tableSalesWithoutTableResp.isResult() != null && tableSalesWithoutTableResp.isResult()) {
                // Once an order is AVAILABLE, its coupon and voucher flags and coupon codes are
                // cleared, so they do not carry over to the next sale.
                if (refreshedOrder != null && refreshedOrder.getTableStatus() == TableStatus.AVAILABLE) {
                    refreshedOrder.setCouponApplied(false);
                    refreshedOrder.setVoucherCodeApplied(false);
                    refreshedOrder.clearCouponCodes();
                }
            }

            OrderManager.getInstance().getCachedOrder(Global.emptyGuid);

        }

        Utils.logDebug("Checkout Basket Success order Table Status : " + SectionManager.getInstance().getTableStatusById(sectionId));
    }

    @Override
    protected Object doInBackground(Object... params) {
        // A single random session id is used for validation, coupon reservation and checkout, and
        // the printing requests reuse it.
        String firstSessionId = UUID.randomUUID().toString();
        Log.e("TAG", "fist session: "+firstSessionId );
        CommonRequest request = OrderManager.getInstance().buildValidateBasketRequest((RecalculateBasketRequest) params[0],
                recalculateResponse, basketMode, basketOptions, userKey, sendOrder);

        request.getContext().setSessionId(firstSessionId);
        logEvent("sending ValidateBasket, sessionId=" + firstSessionId);
        String rawValidate = NetworkManager.getInstance().sendRequest(RequestType.VALIDATE_POS_BASKET, request);
        // Both the raw reply and the parsed object may be null, and the log line records which one
        // was.
        ValidateBasketResponse validateResponse = (ValidateBasketResponse) ParseManager.parseResponse(RequestType.VALIDATE_POS_BASKET, rawValidate);
        logEvent("ValidateBasket done, rawResponseNull=" + (rawValidate == null)
                + ", parsedNull=" + (validateResponse == null)
                + (validateResponse != null ? ", success=" + validateResponse.getSuccess() : ""));

        // When validation cannot be parsed, recalculateResponse is returned instead, and
        // onPostExecute sends message 17 with it.
        if (validateResponse != null) {
            // Both a failed request and an invalid basket return the ValidateBasketResponse, which
            // becomes message 13.
            if (!validateResponse.getSuccess()) {
                return validateResponse;
            } else {
                if (validateResponse.getValidateBasketResult().isIsValid()) {
                    // lock coupons before proceeding to checkout
                    Basket newBasket = (Basket) Utils.deepCopy(((RecalculateBasketRequest) params[0]).getBasket());

                    if (newBasket.getCouponCodes() != null && newBasket.getCouponCodes().size() > 0) {
                        CouponReserveResponse couponReserveResponse = reserveCoupons((RecalculateBasketRequest) params[0], recalculateResponse.getBasket().getCouponCodes(), firstSessionId);
                        // A non-zero reservation status stops the checkout and returns the
                        // reservation response, which becomes message 108. A null response or null
                        // result carries on as if the reservation had succeeded.
                        if (couponReserveResponse != null && couponReserveResponse.getCouponReserveResult() != null && couponReserveResponse.getCouponReserveResult().getStatus() != 0) {
                            return couponReserveResponse;
                        } else {
                            OrderEntity order = OrderManager.getInstance().getOrderEntity(sectionId);
                            if (order != null) {
                                // Records which session reserved the coupons on the order held in
                                // memory.
                                order.setSessionIdUsedForCoupon(firstSessionId);
                            }
                        }
                    }

                    // Cleared before printing, so only a print step later in this method can set
                    // it again.
                    printSuccess = false;

                    // Set before the checkout request is sent. Nothing in this class resets it.
                    Prefs.putBoolean("FROM_CHECKOUT", true);
                    CheckoutBasketRequest checkoutRequest = OrderManager.getInstance().buildCheckoutBasketRequest((RecalculateBasketRequest) params[0],
                            recalculateResponse, basketMode, basketOptions, userKey, sendOrder);

                    checkoutRequest.getContext().setSessionId(firstSessionId);
                    logEvent("sending CheckoutBasket, sessionId=" + firstSessionId);
                    String rawResponse = NetworkManager.getInstance().sendRequest(RequestType.CHECKOUT_BASKET, checkoutRequest);
                    CheckoutBasketResponse response = (CheckoutBasketResponse) ParseManager.parseResponse(RequestType.CHECKOUT_BASKET, rawResponse);
                    logEvent("CheckoutBasket done, rawResponseNull=" + (rawResponse == null)
                            + ", parsedNull=" + (response == null));

                    // store the digital receipt URL used for the QR code
                    if (response != null && response.getCheckoutBasketResult() != null) {
                        String seriesId = response.getCheckoutBasketResult().getSalesSeriesId();
                        String url = Prefs.getString("web_base_url");
                        String baseUrl = url.replace("/json", "");
                        String fallbackUrl = baseUrl + "/WebShopDocumentService.svc/DigitalReceipt/";
                        String shopId = Prefs.getString("shopid");
                        String Param = shopId + "/" + seriesId + "/DigitalReceipt";
                        String qrUrl = fallbackUrl + Param;
                        Prefs.putString("QR_URL", qrUrl);
                        Log.d("url", qrUrl);
                    }
                    if (response != null) {
                        // A reply without a result is marked failed and returned, and
                        // onPostExecute sends message 72.
                        if (response.getCheckoutBasketResult() == null) {
                            response.setSucces(false);
                            return response;
                        }
                        // Stored, or replaced by an empty list, on every checkout that has a
                        // result, so the saved list always belongs to this checkout.
                        if (!response.getCheckoutBasketResult().getPosFiscalRegistrationMessages().isEmpty())
                            Prefs.putList("posFiscalRegistrationMessages", new ArrayList(response.getCheckoutBasketResult().getPosFiscalRegistrationMessages()));
                        else Prefs.putList("posFiscalRegistrationMessages", new ArrayList());

                        if (!response.isSucces()) {
                            return response;
                        } else {
                            // The checkout counts as done only when the basket validated and the
                            // result state is 1. Anything else goes to the failure branch at the
                            // end.
                            if (response.getCheckoutBasketResult().getBasketValidationResult().getIsValid() && response.getCheckoutBasketResult().getResultState() == 1) {

                                // Cash orders add their amount to the running total and to the
                                // last shift collection in the list. cash_on_hand is then
                                // rewritten from the formatted total.
                                if (checkoutRequest.isCashOrder()) {
                                    OrderManager.getInstance().addAmount(checkoutRequest.getAmount());

                                    if (UserManager.getInstance().getEmployeeShiftCollections().size() > 0) {
                                        EmployeeShiftCollection shiftCollection = UserManager.getInstance().getEmployeeShiftCollections().get(UserManager.getInstance().getEmployeeShiftCollections().size() - 1);
                                        shiftCollection.setTotalPaymentAmount(shiftCollection.getTotalPaymentAmount() + checkoutRequest.getAmount());
                                    }

                                    Prefs.putString("cash_on_hand", String.valueOf(Double.parseDouble(OrderManager.getInstance().getFormattedTotal())));
                                }
                                // The checkout context was just given firstSessionId, so this is
                                // the same value, and every print request uses it.
                                String secondSessionId = checkoutRequest.Context.getSessionId();
                                Log.e("TAG", "sec session: "+secondSessionId );

                                //printing logic
                                boolean ETicketPrintPorkFeatureAvailable = Prefs.getString("printing_pref_at").equals("eticket_printing_at");

                                // Document tickets go to the document printer only when special
                                // items are present and access tickets are set to e-ticket
                                // printing.
                                if (hasSpecialSalesItems(response.getCheckoutBasketResult().getSalesItems()) && ETicketPrintPorkFeatureAvailable) {
                                    printDocumentTickets(response);
                                }

                                // #1. send the kitchen/bar tickets through the dispatcher
                                if (OrderManager.getInstance().isNfcPutOnTabMode()) {
                                    if (Prefs.getBoolean("without_table_preference") &&
                                            Prefs.getString("printing_pref_so").equals("dispatcher_printing_so")) {
                                        GetKitchenBarTicketPrintDataRequest kitchenBarTicketPrintDataRequest = PrintingManager.getInstance().createKitchenBarTicketRequest(sectionId);
                                        String sendRequestForGetKitchenBarTicketPrintData = NetworkManager.getInstance().sendRequest(RequestType.GET_SEND_ORDER_DATA, kitchenBarTicketPrintDataRequest);
                                        dispatchKitchenBarTicket(sendRequestForGetKitchenBarTicketPrintData);
                                    } else {
                                        if (params.length > 1) {
                                            if (params[1] != null) {
                                                dispatchKitchenBarTicket(params[1].toString());
                                            }
                                        }
                                    }
                                }

                                // Starts empty rather than null, so the final copy, which needs
                                // more than one byte, is skipped when no direct bytes were made.
                                byte[] printOutputBytes = new byte[0];
                                //response of printer or dispatcher
                                PrintInterTicketMessageResponse printerResponse = null;//used for dispatcher
                                // #2. Checkout Receipt print should go as is. either as direct, dispatcher, adyen or no printing.
                                if (!Prefs.getBoolean("IS_TEMP_DW")) {
                                    if (Prefs.getString("printing_pref_co").equals("direct_printing_co")) {
                                        // The checkout bytes are kept in a local and reach
                                        // printData either through the access ticket merge or
                                        // through the final copy.
                                        printOutputBytes = getCheckoutPrintBytes(secondSessionId, Prefs.getBooleanOrDefault("printPOSEntryTicketApart", false));


                                    } else if (Prefs.getString("printing_pref_co").equals("no_printing_co")) {
                                        // Tables are refreshed here because this branch returns
                                        // before the refresh at the end of the method, unless
                                        // access tickets are printed apart below.
                                        String atPref = Prefs.getString("printing_pref_at");
                                        // Repeats the conditions under which the access ticket
                                        // block below prints something. Only when they fail does
                                        // this branch refresh the tables and return early.
                                        boolean ticketsPrintedBelow = hasSpecialSalesItems(response.getCheckoutBasketResult().getSalesItems()) &&
                                                Prefs.getBooleanOrDefault("printPOSEntryTicketApart", false) &&
                                                (atPref.equals("direct_printing_at") || atPref.equals("dispatcher_printing_at") ||
                                                        (atPref.equals("printing_adyen") && VersionManager.isAdyenAccessTicketPrintingSupported()));
                                        if (!ticketsPrintedBelow) {
                                            refreshTableStatus();
                                            return "no_printing_co";
                                        }
                                    } else if (Prefs.getString("printing_pref_co").equals("printing_adyen") && VersionManager.isAdyenCheckoutPrintingSupported()) {
                                        // A missing terminal setup or selection sends message 127
                                        // straight away while the task carries on. The final
                                        // message still follows from onPostExecute.
                                        if (UserManager.getInstance().getAdyenData() != null && Prefs.getString("selected_adyen_terminal") != null && !Prefs.getString("selected_adyen_terminal").equals("")) {
                                            try {
                                                adyenPrintJson = getAdyenCheckoutJson(secondSessionId);
                                                Log.e("TAG", "third session: "+secondSessionId );
                                                if (TextUtils.isEmpty(adyenPrintJson)) {
                                                    if (handler != null) {
                                                        Message message = Message.obtain();
                                                        message.what = 127;
                                                        handler.sendMessage(message);
                                                    }
                                                } else {
                                                    // Only starts the asynchronous terminal print chain.
                                                    // doInBackground does not wait for it, so the result
                                                    // message can arrive before the slip is printed.
                                                    printAdyenCommands(adyenPrintJson, 0);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                printSuccess = false;
                                            }
                                        } else {
                                            if (handler != null) {
                                                Message message = Message.obtain();
                                                message.what = 127;
                                                handler.sendMessage(message);
                                            }
                                        }
                                    } else {
                                        // The dispatcher result is kept so that a non-null value
                                        // can set printSuccess after the table refresh.
                                        printerResponse = printCheckoutReceipt(secondSessionId, false);
                                    }
                                }

                                //printing access tickets if needed
                                if (hasSpecialSalesItems(response.getCheckoutBasketResult().getSalesItems()) &&
                                        Prefs.getBooleanOrDefault("printPOSEntryTicketApart", false)) {
                                    if (Prefs.getString("printing_pref_at").equals("direct_printing_at")) {
                                        // #3 if it is access tickets, then prepare the bytes and append to printOutputBytes
                                        byte[] accessTicketBytes = getAccessTicketBytes(secondSessionId);
                                        Log.d("accessTicketPrint", "doInBackground: accessTicketPrint" + (accessTicketBytes != null ? new String(accessTicketBytes) : "null"));
                                        if (printOutputBytes != null && accessTicketBytes != null) {
                                            printData = new byte[printOutputBytes.length + accessTicketBytes.length];
                                            System.arraycopy(printOutputBytes, 0, printData, 0, printOutputBytes.length);
                                            System.arraycopy(accessTicketBytes, 0, printData,
                                                    printOutputBytes.length, accessTicketBytes.length);
                                        } else {
                                            if (printOutputBytes != null && accessTicketBytes != null) {
                                                printData = new byte[accessTicketBytes.length];
                                            }
                                        }
                                        // Returning null skips the final byte copy and the
                                        // dispatcher check. onPostExecute then sends message 51
                                        // when checkout printing is direct or printData is set,
                                        // and message 15 otherwise.
                                        refreshTableStatus();
                                        return null;// if it is direct printing all printing should be done at this call
                                    } else if (Prefs.getString("printing_pref_at").equals("dispatcher_printing_at")) {
                                        printerResponse = dispatchAccessTickets(secondSessionId);//used for dispatcher
                                    } else if (Prefs.getString("printing_pref_at").equals("printing_adyen")
                                            && VersionManager.isAdyenAccessTicketPrintingSupported()) {

                                        if (UserManager.getInstance().getAdyenData() != null && Prefs.getString("selected_adyen_terminal") != null && !Prefs.getString("selected_adyen_terminal").equals("")) {
                                            try {
                                                // Overwrites any checkout JSON fetched above. If the
                                                // checkout path already started a terminal chain, a
                                                // second chain now runs alongside it.
                                                adyenPrintJson = getAdyenAccessTicketJson(secondSessionId);
                                                Log.e("TAG", "third session: "+secondSessionId );
                                                if (TextUtils.isEmpty(adyenPrintJson)) {
                                                    if (handler != null) {
                                                        Message message = Message.obtain();
                                                        message.what = 127;
                                                        handler.sendMessage(message);
                                                    }
                                                } else {
                                                    printAdyenCommands(adyenPrintJson, 0);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                printSuccess = false;
                                            }
                                        } else {
                                            if (handler != null) {
                                                Message message = Message.obtain();
                                                message.what = 127;
                                                handler.sendMessage(message);
                                            }
                                        }
                                    }
                                }


                                // #4 if it is only checkout receipt then, copy to the global
                                if (printOutputBytes != null && printOutputBytes.length > 1) {
                                    printData = new byte[printOutputBytes.length];
                                    System.arraycopy(printOutputBytes, 0, printData, 0, printOutputBytes.length);

                                }
                                // The table refresh runs after all print requests are sent,
                                // whatever their outcome.
                                refreshTableStatus();
                                // Any non-null dispatcher result counts as success, including the
                                // one marked false when the server had no print data.
                                if (printerResponse != null) {//used for dispatcher
                                    Utils.logDebug("Print success");
                                    printSuccess = true;
                                } else {//used for dispatcher
                                    Utils.logDebug("Print fail");
                                }
                                return response;
                            } else {
                                // The success flag is cleared and the handler reads the message
                                // from the basket validation result.
                                response.setSucces(false); // to handle failed checkout
                                // The validation message is copied to the response so the handler
                                // can show it with message 72.
                                response.setMessage(response.getCheckoutBasketResult().getBasketValidationResult().getMessage());

                                return response;
                            }
                        }
                    }
                } else {
                    return validateResponse;
                }
            }

        } else {

            return recalculateResponse;
        }
        // Reached only when the checkout reply cannot be parsed. onPostExecute then treats it like
        // the null result of direct printing.
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Uses the dialog created in onPreExecute, so it only works after that has run.
        progress.setMessage(values[0]);
        super.onProgressUpdate(values);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground. The progress dialog it shows here is
        // dismissed in onPostExecute.
        progress = CustomProgress.showProgress(activity, LanguageManager.getInstance().getPerformingCheckout(), true, false, null);
        running = true;
        // Paired with onTaskFinished in onPostExecute, so the application can track this task
        // while it runs.
        WaiterPadApplication.getInstance().onTaskStarted();
    }

    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        WaiterPadApplication.getInstance().onTaskFinished(AllInOneCheckoutBasketAsync.class.getSimpleName());
        // The dialog is dismissed only while it is showing and the activity is not finishing.
        if (progress.isShowing() && !activity.isFinishing()) {
            progress.dismiss();
        }

        Message message = Message.obtain();

        if (response == null) {
            // A null result means direct printing or a checkout reply that could not be parsed.
            // Message 51 carries printData, which may itself be null when direct checkout printing
            // produced no bytes. arg1 is 52 when the recalculation came from DELETE_SEND_ORDER_GKS
            // and 51 otherwise.
            if (Prefs.getString("printing_pref_co").equals("direct_printing_co") || printData != null) {
                message.what = 51;
                if (recalculateResponse.getRecalculateCalledFrom() == RecalculateBasketResponse.RecalculateCalledFrom.DELETE_SEND_ORDER_GKS) {
                    message.arg1 = 52;
                } else {
                    message.arg1 = 51;
                }

                message.obj = printData;
            } else if (Prefs.getString("printing_pref_at").equals("direct_printing_at")) {
                message.what = 15;
            } else {
                Utils.logDebug("Response null");
                message.what = 17;
            }
        } else if (response instanceof CouponReserveResponse) {
            message.what = 108;
            message.obj = response;
        } else if (response.equals("no_printing_co")) {
            message.what = 65;
            if (recalculateResponse.getRecalculateCalledFrom() == RecalculateBasketResponse.RecalculateCalledFrom.DELETE_SEND_ORDER_GKS) {
                message.arg1 = 52;
            }
        } else if (response instanceof CheckoutBasketResponse) {
            // A failed checkout becomes message 72 with the response. A successful one becomes 15
            // or 16 depending on printSuccess, unless direct bytes exist.
            if (!((CheckoutBasketResponse) response).isSucces()) {
                message.what = 72;
                message.obj = response;
            } else {
                message.obj = response;
                if (printSuccess) {
                    message.what = 15;
                } else {
                    message.what = 16;
                }
                // #3 Check whether if it has bytes data
                if (printData != null && printData.length > 1) {
                    message.what = 51;
                    if (recalculateResponse.getRecalculateCalledFrom() == RecalculateBasketResponse.RecalculateCalledFrom.DELETE_SEND_ORDER_GKS) {
                        message.arg1 = 52;
                    } else {
                        message.arg1 = 51;
                    }

                    message.obj = printData;
                } else {
                    if (recalculateResponse.getRecalculateCalledFrom() == RecalculateBasketResponse.RecalculateCalledFrom.DELETE_SEND_ORDER_GKS) {
                        message.arg1 = 52;
                    }
                }
            }
        } else if (response instanceof ValidateBasketResponse) {
            message.what = 13;
            message.obj = response;
        } else if (response instanceof RecalculateBasketResponse) {
            message.what = 17;
            message.obj = response;
        }
        // With no handler the message is dropped, but running is still cleared below.
        if (handler != null) {
            handler.sendMessage(message);
        }
        running = false;
    }


    /**
     * Sends the commands from index onward to the terminal as one text print, stopping at the
     * first command with id 21 and taking its code as the QR value. Once the text is sent,
     * sendAdyenPrint prints that QR code and then calls this method again from the next command.
     * For example, commands 9, 9, 21, 17, 11 starting at 0 print two rows, then the QR code, then
     * resume at index 3 and finish there.
     */
    private void printAdyenCommands(String json, int index) {
        ArrayList<OutputText> printOutputTextList = new ArrayList<>();
        // Marks an open block. The mid dash line is added only for the first id 9 command after
        // the block opens or is closed by an id 11.
        Boolean isOpen = false;
        CommanPrint commanPrint = new Gson().fromJson(json, CommanPrint.class);
        String url = "";
        // index of the command after the QR code, 0 when no QR code follows
        int nextIndex = 0;
        AdyenData adyenData = UserManager.getInstance().getAdyenData();
        long seconds = System.currentTimeMillis() / 1000L;
        String serviceId = String.valueOf(seconds);

        MessageHeader messageHeader = new MessageHeader();
        messageHeader.setProtocolVersion("3.0");
        messageHeader.setMessageClass("Device");
        messageHeader.setMessageCategory("Print");
        messageHeader.setMessageType("Request");
        messageHeader.setServiceID(serviceId);
        messageHeader.setSaleID(adyenData.getSaleId());
        // Without a matching terminal the method returns before sending, so the rest of the chain
        // never runs.
        AdyenTerminal terminal = getAdyenTerminal(Prefs.getString("selected_adyen_terminal"));
        if (terminal == null) {
            Log.d("printOnAdyen", "printOnAdyen: no matching terminal");
            return;
        }
        messageHeader.setPoiid(terminal.getTerminalSerialNo());
        // Commands with ids other than 21, 9, 10, 17 and 11 add no output.
        for (int i = index; i < commanPrint.getCommands().size(); i++) {
            if (commanPrint.getCommands().get(i).getId() == 21) {
                url = commanPrint.getCommands().get(i).getCode();
                nextIndex = i + 1;
                break;
            } else if (commanPrint.getCommands().get(i).getId() == 9) {

                if (!isOpen) {
                    isOpen = true;

                    printOutputTextList.add(addMidSectionDashText());
                }

                // Each id 9 command becomes one row: left-aligned bold text with no line end, then
                // a right-aligned marker that ends the line.
                OutputText bottomLineOutputText = new OutputText();
                bottomLineOutputText.setCharacterStyle("Bold");
                bottomLineOutputText.setAlignment("Left");
                bottomLineOutputText.setEndOfLineFlag(false);
                if (!commanPrint.getCommands().get(i).getText().trim().startsWith("Sales") && !commanPrint.getCommands().get(i).getText().trim().startsWith("Print")) {
                    bottomLineOutputText.setText("╵ " + commanPrint.getCommands().get(i).getText().trim());
                } else {
                    String text = commanPrint.getCommands().get(i).getText().trim();
                    // Removes the spaces between the first six characters and the rest. For
                    // example, "Sales  No: 12" becomes "SalesNo: 12". Shorter text is kept whole.
                    int split = Math.min(6, text.length());
                    bottomLineOutputText.setText("╵ " + text.substring(0, split).trim() + text.substring(split).trim());
                }
                printOutputTextList.add(bottomLineOutputText);
                bottomLineOutputText = new OutputText();
                bottomLineOutputText.setCharacterStyle("Bold");
                bottomLineOutputText.setAlignment("Right");
                bottomLineOutputText.setEndOfLineFlag(true);
                bottomLineOutputText.setText("╵");
                printOutputTextList.add(bottomLineOutputText);
            } else if (commanPrint.getCommands().get(i).getId() == 10) {
                printOutputTextList.add(addBottomDashText());
            } else if (commanPrint.getCommands().get(i).getId() == 17) {
                // Id 17 text is printed as given, untrimmed, in normal style on its own line.
                OutputText bottomLineOutputText = new OutputText();
                bottomLineOutputText.setCharacterStyle("Normal");
                bottomLineOutputText.setAlignment("Left");
                bottomLineOutputText.setEndOfLineFlag(true);
                bottomLineOutputText.setText(commanPrint.getCommands().get(i).getText());
                printOutputTextList.add(bottomLineOutputText);
            } else if (commanPrint.getCommands().get(i).getId() == 11) {
                // Closes the block with a dash line and a blank line, so the next id 9 command
                // opens a new block with its own mid dash.
                printOutputTextList.add(addTopDashText());
                printOutputTextList.add(addEmptyLineText());
                if (isOpen)
                    isOpen = false;
            }
        }
        // Everything collected goes out as one text document. The list may be empty, for example
        // when the QR command is the first one at index.
        OutputContent outputContent = new OutputContent();
        outputContent.setOutputFormat("Text");
        outputContent.setOutputText(printOutputTextList);

        PrintOutput printOutput = new PrintOutput();
        printOutput.setOutputContent(outputContent);
        printOutput.setDocumentQualifier("Document");
        //printResponseMode
        printOutput.setResponseMode("PrintEnd");

        PrintRequest printRequest = new PrintRequest();
        printRequest.setPrintOutput(printOutput);

        SaleToPOIRequest saleToPOIRequest = new SaleToPOIRequest();
        saleToPOIRequest.setMessageHeader(messageHeader);
        saleToPOIRequest.setPrintRequest(printRequest);

        AdyenPrintRequest adyenStatusRequest = new AdyenPrintRequest();
        adyenStatusRequest.setSaleToPOIRequest(saleToPOIRequest);
        Log.d("printOnAdyen", "printOnAdyen: " + new Gson().toJson(adyenStatusRequest));
        WebService webService = new WebService();
        // Copied into final locals because the callback reads them after this method has returned.
        int finalIndex = nextIndex;
        String finalUrl = url;
        webService.enqueuePrintCopy(adyenData.getApiKey(), adyenStatusRequest, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call call, Response response) {
                Log.d("printOnAdyen", "onResponse: ");

                Log.e("TAG", "onResponse: " + finalIndex);

                // A zero index ends the chain. Otherwise the QR code is printed and the loop
                // continues from the command after it.
                if (finalIndex != 0)
                    sendAdyenPrint(finalUrl, finalIndex, json);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A failure ends the chain without retrying and leaves printSuccess unchanged.
                Log.d("printOnAdyen", "onFailure: ");
            }
        });
    }
}
