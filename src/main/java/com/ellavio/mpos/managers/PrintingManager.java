/*
 * Builds the request objects the app sends to fetch printable ticket data: receipts, intermediate
 * bills, kitchen and bar tickets and inter-ticket messages. It also turns print data from parsed
 * responses into print-ticket requests or raw byte arrays. One shared instance holds the printer
 * setup. loadPrinterConfigurations fills the kitchen and bar printer lists and the counter
 * printer, and the request builders read them later. The printer type comes either from the
 * Bluetooth printer name stored in Prefs or from the counter printer. getPrintTicketsUrl stays
 * null until setBaseUrl has been called.
 */
package com.ellavio.mpos.managers;

import com.ellavio.mpos.WaiterPadApplication;
import com.ellavio.mpos.entities.Configuration;
import com.ellavio.mpos.entities.Criteria;
import com.ellavio.mpos.entities.GetKitchenBarTicketPrintDataCriteria;
import com.ellavio.mpos.entities.GetSalesHeaderReceiptPrintDataAdyenCriteria;
import com.ellavio.mpos.entities.GetSalesHeaderReceiptPrintDataCriteria;
import com.ellavio.mpos.entities.PrintDatum;
import com.ellavio.mpos.entities.PrinterType;
import com.ellavio.mpos.entities.TicketPrinter;
import com.ellavio.mpos.entities.TicketPrinterType;
import com.ellavio.mpos.entities.reqres.GetIntermediateSalesTicketPrintData;
import com.ellavio.mpos.entities.reqres.GetKitchenBarTicketPrintDataRequest;
import com.ellavio.mpos.entities.reqres.GetSalesHeaderReceiptPrintDataAdyenRequest;
import com.ellavio.mpos.entities.reqres.GetSalesHeaderReceiptPrintDataRequest;
import com.ellavio.mpos.entities.reqres.PrintDataResponse;
import com.ellavio.mpos.entities.reqres.PrintInterTicketMessageRequest;
import com.ellavio.mpos.entities.reqres.PrintReportCriteria;
import com.ellavio.mpos.entities.reqres.PrintTicketRequest;
import com.ellavio.mpos.entities.reqres.PrinterConfigurationResponse;
import com.ellavio.mpos.utils.Global;
import com.ellavio.mpos.utils.Prefs;
import com.ellavio.mpos.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintingManager {
    /**
     * Created eagerly and returned by getInstance, so every caller shares the printer lists,
     * counter printer and URLs below.
     */
    private static PrintingManager instance = new PrintingManager();

    /**
     * Empty until setBaseUrl is called; while it is empty, getPrinterConfigurationUrl returns an
     * empty string instead of a URL.
     */
    private String baseUrl = "";

    /**
     * Derived from baseUrl only inside setBaseUrl, so it is null until that method has run.
     */
    private String printTicketsUrl;

    /**
     * Holds the last response passed to loadPrinterConfigurations, which may be null.
     */
    private PrinterConfigurationResponse printerConfiguration;

    /**
     * When set, its printer type goes into the counter receipt, counter intermediate ticket and
     * report criteria; when null, those criteria keep whatever printer type they default to.
     */
    private TicketPrinter counterPrinter;

    /**
     * Starts as an empty list and is replaced by a new list on each loadPrinterConfigurations
     * call; handed to kitchen/bar and inter-ticket message criteria.
     */
    private ArrayList kitchenPrinters = new ArrayList();

    /**
     * Same lifecycle as kitchenPrinters, but only kitchen/bar ticket criteria receive it.
     */
    private ArrayList barPrinters = new ArrayList();

    public static PrintingManager getInstance() {
        return instance;
    }

    /**
     * Copies printer type, printer number and data of each datum, in order, into a new PrintDatum
     * whose fourth argument is null, then wraps the copies in a PrintTicketRequest; an empty print
     * data list yields a request with no entries.
     */
    public synchronized PrintTicketRequest buildPrintTicketRequest(PrintDataResponse response) {
        ArrayList printData = new ArrayList();
        for (int i = 0; i < response.getPrintData().size(); i++) {
            PrintDatum originalPrintDatum = response.getPrintData().get(i);
            PrintDatum newPrintDatum = new PrintDatum(originalPrintDatum.getPrinterType(), originalPrintDatum.getPrinterNr(), originalPrintDatum.getData(), null);
            printData.add(newPrintDatum);
        }
        PrintTicketRequest printTicketRequest = new PrintTicketRequest(printData);
        return printTicketRequest;
    }

    /**
     * Only the sales series id goes into these criteria; unlike createSalesHeaderReceiptRequest,
     * no printer type is set here.
     */
    public synchronized GetSalesHeaderReceiptPrintDataAdyenRequest createCheckoutAdyenRequest(String salesSeriesId) {
        GetSalesHeaderReceiptPrintDataAdyenCriteria criteria = new GetSalesHeaderReceiptPrintDataAdyenCriteria();
        criteria.setSalesSeriesId(salesSeriesId);
        GetSalesHeaderReceiptPrintDataAdyenRequest request = new GetSalesHeaderReceiptPrintDataAdyenRequest(WaiterPadApplication.getRequestContext(), criteria);
        return request;
    }

    public synchronized GetSalesHeaderReceiptPrintDataRequest createSalesHeaderReceiptRequest(String salesSeriesId) {
        GetSalesHeaderReceiptPrintDataCriteria criteria = new GetSalesHeaderReceiptPrintDataCriteria();
        criteria.setSalesSeriesId(salesSeriesId);

        // An empty stored name or "TM-P80", compared without case, selects TM_P80; any other name,
        // e.g. "tm-p60", selects TM_P60. The enum ordinal is sent, so reordering TicketPrinterType
        // changes the number sent.
        String btDevice = Prefs.getString("selected_bluetooth_printer");
        if ( btDevice.equalsIgnoreCase("") || btDevice.equalsIgnoreCase("TM-P80") ) {
            criteria.setPrinterType(TicketPrinterType.TM_P80.ordinal());
        } else {
            criteria.setPrinterType(TicketPrinterType.TM_P60.ordinal());
        }

        GetSalesHeaderReceiptPrintDataRequest request = new GetSalesHeaderReceiptPrintDataRequest(WaiterPadApplication.getRequestContext(), criteria);
        return request;
    }

    /**
     * Unlike most builders here this method is not synchronized; the criteria carry employee,
     * point of sale and the WLAN MAC address, with the printer type picked by the Bluetooth name
     * rule.
     */
    public GetIntermediateSalesTicketPrintData createIntermediateSalesTicketRequest(String tableSalesId) {
        String empoyeeId = UserManager.getInstance().getEmployeeId();
        String pointOfSaleId = Prefs.getString("selected_point_of_sale");
        Criteria criteria = new Criteria();
        criteria.setEmployeeId(empoyeeId);
        criteria.setPointOfSaleId(pointOfSaleId);
        criteria.setMacId(Utils.getWlanMacAddress());

        String btDevice = Prefs.getString("selected_bluetooth_printer");
        if ( btDevice.equalsIgnoreCase("") || btDevice.equalsIgnoreCase("TM-P80") ) {
            criteria.setPrinterType(TicketPrinterType.TM_P80.ordinal());
        } else {
            criteria.setPrinterType(TicketPrinterType.TM_P60.ordinal());
        }
        // With the without-table preference on, the table id is replaced by Global.emptyGuid so
        // the request is not tied to the passed table.
        if (!Prefs.getBoolean("without_table_preference")) {
            criteria.setSalesZoneTableId(tableSalesId);
        } else {
            criteria.setSalesZoneTableId(Global.emptyGuid);
        }

        GetIntermediateSalesTicketPrintData request = new GetIntermediateSalesTicketPrintData(WaiterPadApplication.getRequestContext(), criteria);

        return request;
    }

    /**
     * Counter variant: the printer type comes from the loaded counter printer rather than from the
     * Bluetooth preference, and stays unset if no counter printer is known.
     */
    public synchronized GetSalesHeaderReceiptPrintDataRequest createCounterSalesHeaderReceiptRequest(String salesSeriesId) {
        GetSalesHeaderReceiptPrintDataCriteria criteria = new GetSalesHeaderReceiptPrintDataCriteria();
        criteria.setSalesSeriesId(salesSeriesId);
        if (counterPrinter != null) {
            criteria.setPrinterType(counterPrinter.getPrinterType());
        }
        GetSalesHeaderReceiptPrintDataRequest request = new GetSalesHeaderReceiptPrintDataRequest(WaiterPadApplication.getRequestContext(), criteria);
        return request;
    }

    /**
     * Same criteria as createIntermediateSalesTicketRequest except the printer type, which comes
     * from the counter printer when one is loaded.
     */
    public GetIntermediateSalesTicketPrintData createCounterIntermediateSalesTicketRequest(String tableSalesId) {
        String empoyeeId = UserManager.getInstance().getEmployeeId();
        String pointOfSaleId = Prefs.getString("selected_point_of_sale");
        Criteria criteria = new Criteria();
        criteria.setEmployeeId(empoyeeId);
        criteria.setPointOfSaleId(pointOfSaleId);
        criteria.setMacId(Utils.getWlanMacAddress());

        if (counterPrinter != null) {
            criteria.setPrinterType(counterPrinter.getPrinterType());
        }
        if (!Prefs.getBoolean("without_table_preference")) {
            criteria.setSalesZoneTableId(tableSalesId);
        } else {
            criteria.setSalesZoneTableId(Global.emptyGuid);
        }

        GetIntermediateSalesTicketPrintData request = new GetIntermediateSalesTicketPrintData(WaiterPadApplication.getRequestContext(), criteria);

        return request;
    }

    public synchronized GetKitchenBarTicketPrintDataRequest createKitchenBarTicketRequest(String salesSeriesId) {
        GetKitchenBarTicketPrintDataCriteria criteria;
        String empoyeeId = UserManager.getInstance().getEmployeeId();

        // In without-table mode the sales series id is replaced by null as the first constructor
        // argument; point of sale and employee are passed either way.
        if (!Prefs.getBoolean("without_table_preference")) {
            criteria = new GetKitchenBarTicketPrintDataCriteria(salesSeriesId, Prefs.getString("selected_point_of_sale"), empoyeeId);
        } else {
            criteria = new GetKitchenBarTicketPrintDataCriteria(null, Prefs.getString("selected_point_of_sale"), empoyeeId);
        }
        // If loadPrinterConfigurations has not run, these are the empty lists created at field
        // declaration.
        criteria.setKitchenTicketPrinters(kitchenPrinters);
        criteria.setBarTicketPrinters(barPrinters);
        GetKitchenBarTicketPrintDataRequest request = new GetKitchenBarTicketPrintDataRequest(WaiterPadApplication.getRequestContext(), criteria);
        return request;
    }

    public synchronized PrintInterTicketMessageRequest createInterTicketMessageRequest(String salesSeriesId, String tableSalesId, String message) {
        String pointOfSaleId = Prefs.getString("selected_point_of_sale");
        String cashierDeviceId = Prefs.getString("selected_cashier");
        // The criteria take point of sale, sales series, table sales, selected cashier device and
        // message; only kitchen printers are attached, never bar printers.
        Criteria criteria = new Criteria(pointOfSaleId, salesSeriesId, tableSalesId, cashierDeviceId, message);
        criteria.setKitchenTicketPrinters(kitchenPrinters);
        PrintInterTicketMessageRequest request = new PrintInterTicketMessageRequest(WaiterPadApplication.getRequestContext(), criteria);
        return request;
    }
    /* Parsed prints*/
    public synchronized PrintTicketRequest buildSendOrderTicketRequest(String tableSalesId) {
        // Gets the send-order print data that ParseManager parses for this table; when it holds no
        // entries the method returns null rather than an empty request.
        PrintDataResponse sendOrderResponse = (PrintDataResponse) ParseManager.parseResponse(RequestType.GET_SEND_ORDER_DATA, tableSalesId);
        if (sendOrderResponse.getPrintData().size() > 0) {
            ArrayList printData = new ArrayList();
            for (int i = 0; i < sendOrderResponse.getPrintData().size(); i++) {
                PrintDatum originalPrintDatum = sendOrderResponse.getPrintData().get(i);
                PrintDatum newPrintDatum = new PrintDatum(originalPrintDatum.getPrinterType(), originalPrintDatum.getPrinterNr(), originalPrintDatum.getData(), null);
                printData.add(newPrintDatum);
            }
            PrintTicketRequest printTicketRequest = new PrintTicketRequest(printData);
            return printTicketRequest;
        }
        return null;
    }

    public synchronized PrintTicketRequest buildRequestBillTicketRequest(String tableSalesId) {
        // A null table id and an empty print data list both lead to null.
        if (tableSalesId != null) {
            PrintDataResponse sendOrderResponse = (PrintDataResponse) ParseManager.parseResponse(RequestType.GET_REQUEST_BILL_DATA, tableSalesId);
            if (sendOrderResponse.getPrintData().size() > 0) {
                ArrayList printData = new ArrayList();
                for (int i = 0; i < sendOrderResponse.getPrintData().size(); i++) {
                    PrintDatum originalPrintDatum = sendOrderResponse.getPrintData().get(i);
                    PrintDatum newPrintDatum = new PrintDatum(originalPrintDatum.getPrinterType(), originalPrintDatum.getPrinterNr(), originalPrintDatum.getData(), null);
                    printData.add(newPrintDatum);
                }
                PrintTicketRequest printTicketRequest = new PrintTicketRequest(printData);
                return printTicketRequest;
            }
        }
        return null;
    }

    /**
     * Performs the same copy as buildPrintTicketRequest: printer type, number and data kept,
     * fourth argument null.
     */
    public synchronized PrintTicketRequest buildPrintTicketRequestFromResponse(PrintDataResponse response) {
        ArrayList printData = new ArrayList();
        for (int i = 0; i < response.getPrintData().size(); i++) {
            PrintDatum originalPrintDatum = response.getPrintData().get(i);
            PrintDatum newPrintDatum = new PrintDatum(originalPrintDatum.getPrinterType(), originalPrintDatum.getPrinterNr(), originalPrintDatum.getData(), null);
            printData.add(newPrintDatum);
        }
        PrintTicketRequest printTicketRequest = new PrintTicketRequest(printData);
        return printTicketRequest;
    }

    public void applyPrinterType(PrintReportCriteria criteria) {
        // Only the exact value "direct_printing_co" uses the Bluetooth name rule; any other value,
        // empty included, falls back to the counter printer, and with no counter printer the
        // criteria are left unchanged.
        if (Prefs.getString("printing_pref_co").equals("direct_printing_co")) {
            String btDevice = Prefs.getString("selected_bluetooth_printer");
            if (btDevice.equalsIgnoreCase("") || btDevice.equalsIgnoreCase("TM-P80")) {
                criteria.setPrinterType(TicketPrinterType.TM_P80.ordinal());
            } else {
                criteria.setPrinterType(TicketPrinterType.TM_P60.ordinal());
            }
        } else {
            if (counterPrinter != null) {
                criteria.setPrinterType(counterPrinter.getPrinterType());
            }
        }
    }

    /**
     * Returns null for a null table id, for empty print data or when JSON parsing fails; otherwise
     * returns the bytes of the first datum only.
     */
    public synchronized byte[] fetchSendOrderPrintBytes(String tableSalesId) {
        if (tableSalesId != null) {
            PrintDataResponse sendOrderResponse = (PrintDataResponse) ParseManager.parseResponse(RequestType.GET_SEND_ORDER_DATA, tableSalesId);
            if (sendOrderResponse.getPrintData().size() > 0) {
                ArrayList printData = new ArrayList();
                for (int i = 0; i < sendOrderResponse.getPrintData().size(); i++) {
                    PrintDatum originalPrintDatum = sendOrderResponse.getPrintData().get(i);
                    PrintDatum
                            newPrintDatum = new PrintDatum(originalPrintDatum.getPrinterType(), originalPrintDatum.getPrinterNr(), originalPrintDatum.getData(), null);
                    printData.add(newPrintDatum);
                }
                // The copied list is serialised to JSON and read back to reach each datum's "data"
                // field as a JSON array of integers.
                String json = NetworkManager.getInstance().toJson(printData);
                try {
                    JSONArray array = new JSONArray(json);
                    // Only index 0 is read, so data for any further printers in the response is
                    // not returned.
                    json = array.getJSONObject(0).getJSONArray("data").toString();
                    JSONArray arr = new JSONArray(json);
                    byte[] sendOrderBytes = new byte[arr.length()];
                    for (int j = 0; j < arr.length(); j++) {
                        // The cast keeps the low 8 bits of each integer, so 65 stays 65, 200
                        // becomes -56 and 255 becomes -1.
                        sendOrderBytes[j] = (byte) arr.getInt(j);
                    }
                    return sendOrderBytes;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Appends "/GetPrinterConfiguration" to the base URL, e.g. base "x" gives
     * "x/GetPrinterConfiguration".
     */
    public String getPrinterConfigurationUrl() {
        if (baseUrl.equals("")) {
            return "";
        }
        String url = baseUrl + "/GetPrinterConfiguration";
        return url;
    }

    public synchronized String getPrintTicketsUrl() {
        return printTicketsUrl;
    }

    /**
     * Unlike fetchSendOrderPrintBytes, this wraps the copies in a PrintTicketRequest and reads the
     * "printData" array of its serialised form; JSON errors reach the caller, and empty print data
     * gives a zero-length array instead of null.
     */
    public synchronized byte[] fetchRequestBillPrintBytes(String tableSalesId) throws JSONException {
        PrintDataResponse requestBillResponse = (PrintDataResponse) ParseManager.parseResponse(RequestType.GET_REQUEST_BILL_DATA, tableSalesId);
        if (requestBillResponse.getPrintData().size() > 0) {
            ArrayList printData = new ArrayList();
            for (int i = 0; i < requestBillResponse.getPrintData().size(); i++) {
                PrintDatum originalPrintDatum = requestBillResponse.getPrintData().get(i);
                PrintDatum
                        newPrintDatum = new PrintDatum(originalPrintDatum.getPrinterType(), originalPrintDatum.getPrinterNr(), originalPrintDatum.getData(), null);
                printData.add(newPrintDatum);
            }
            PrintTicketRequest printTicketRequest = new PrintTicketRequest(printData);
            String json = NetworkManager.getInstance().toJson(printTicketRequest);
            JSONObject jObj = new JSONObject(json);
            JSONArray printDataArray = jObj.getJSONArray("printData");

            // Only the first print datum's "data" array is converted; each integer is narrowed to
            // a byte by the same cast as in fetchSendOrderPrintBytes.
            JSONArray arr = new JSONArray(printDataArray.getJSONObject(0).getJSONArray("data").toString());
            byte[] sendOrderBytes = new byte[arr.length()];
            for (int j = 0; j < arr.length(); j++) {
                sendOrderBytes[j] = (byte) arr.getInt(j);
            }
            return sendOrderBytes;
        }
        return new byte[0];
    }

    /**
     * Both URLs are set together, e.g. "x" makes printTicketsUrl "x/PrintTickets"; Java string
     * concatenation turns a null base into "null/PrintTickets".
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        this.printTicketsUrl = baseUrl + "/PrintTickets";
    }

    /**
     * For a point of sale without a printing agent: each ticket type set to the dispatcher loses
     * that choice.
     */
    public void clearDispatcherPreferences() {
        // Each of the four keys is removed only when it equals its own dispatcher value; keys
        // holding any other value are left in place.
        if (Prefs.getString("printing_pref_so").equals("dispatcher_printing_so")) {
            Prefs.remove("printing_pref_so");
        }
        if (Prefs.getString("printing_pref_skm").equals("dispatcher_printing_skm")) {
            Prefs.remove("printing_pref_skm");
        }
        if (Prefs.getString("printing_pref_rb").equals("dispatcher_printing_rb")) {
            Prefs.remove("printing_pref_rb");
        }
        if (Prefs.getString("printing_pref_co").equals("dispatcher_printing_co")) {
            Prefs.remove("printing_pref_co");
        }
    }

    /**
     * True only when all four keys pass Prefs.hasNonEmptyValue and at least one of them differs
     * from the empty string; one missing key makes the whole result false.
     */
    public boolean isPrintingConfigured() {
        return Prefs.hasNonEmptyValue("printing_pref_so") && Prefs.hasNonEmptyValue("printing_pref_skm") && Prefs.hasNonEmptyValue("printing_pref_rb") && Prefs.hasNonEmptyValue("printing_pref_co") &&
                (!Prefs.getString("printing_pref_so").equals("") ||
                        !Prefs.getString("printing_pref_skm").equals("") ||
                        !Prefs.getString("printing_pref_rb").equals("") ||
                        !Prefs.getString("printing_pref_co").equals(""));
    }

    /**
     * Configurations with a null printer model are skipped. counterPrinter is never reset here, so
     * a counter printer from an earlier call or from setCounterPrinter stays when the new list has
     * none; a null response or configuration list leaves both printer lists empty.
     */
    public void loadPrinterConfigurations(PrinterConfigurationResponse printerConfigurations) {
        this.printerConfiguration = printerConfigurations;
        kitchenPrinters = new ArrayList();
        barPrinters = new ArrayList();
        if (printerConfigurations != null && printerConfigurations.getConfigurations() != null) {
            for ( Configuration config : printerConfigurations.getConfigurations() ) {
                if ( config.getPrinterModel() != null ) {
                    TicketPrinter ticketPrinter = new TicketPrinter(config);
                    // Kitchen and bar printers start empty on each call and hold only this
                    // configuration's printers. For counter printers the last one in the
                    // list wins. Other printer types are ignored.
                    switch ( PrinterType.findByAbbr(config.getPrinterType())) {
                        case KITCHEN_PRINTER:
                        kitchenPrinters.add(ticketPrinter);
                        break;
                        case BAR_PRINTER:
                            barPrinters.add(ticketPrinter);
                            break;
                        case COUNTER_PRINTER:
                            counterPrinter = ticketPrinter;
                            break;
                    }

                }
            }
        }
    }

    /**
     * Overrides the counter printer until the next configuration containing a counter entry is
     * loaded; passing null makes counter criteria leave the printer type unset.
     */
    public void setCounterPrinter(TicketPrinter counterPrinter) {
        this.counterPrinter = counterPrinter;
    }
}
