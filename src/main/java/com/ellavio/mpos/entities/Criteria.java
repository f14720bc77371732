/*
 * Gathers the ids, printer type, message and ticket printer lists sent as criteria in several
 * requests. One constructor leaves everything null for filling by setters; the other fills the
 * five fields of a kitchen message ticket at once. Fields never set stay null and, under Gson's
 * defaults, are left out of the JSON.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Criteria implements Serializable {

    @SerializedName("pointOfSaleId")
    @Expose
    private String pointOfSaleId;
    @SerializedName("employeeId")
    @Expose
    private String employeeId;
    @SerializedName("macId")
    @Expose
    private String macId;
    /**
     * Boxed so it can be null until setPrinterType is called; the setter takes an int and boxes
     * it.
     */
    @SerializedName("printerType")
    @Expose
    private Integer printerType;
    @SerializedName("salesZoneTableId")
    @Expose
    private String salesZoneTableId;
    /**
     * salesSeriesId, tableSalesId and cashierDeviceId have no setters, so only the five-argument
     * constructor fills them.
     */
    @SerializedName("salesSeriesId")
    @Expose
    private String salesSeriesId;
    @SerializedName("tableSalesId")
    @Expose
    private String tableSalesId;
    @SerializedName("cashierDeviceId")
    @Expose
    private String cashierDeviceId;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("kitchenTicketPrinters")
    @Expose
    private ArrayList<TicketPrinter> kitchenTicketPrinters;
    @SerializedName("barTicketPrinters")
    @Expose
    private ArrayList<TicketPrinter> barTicketPrinters;

    public void setPointOfSaleId(String pointOfSaleId) {
        this.pointOfSaleId = pointOfSaleId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public void setPrinterType(int printerType) {
        this.printerType = printerType;
    }

    public void setSalesZoneTableId(String salesZoneTableId) {
        this.salesZoneTableId = salesZoneTableId;
    }

    /**
     * Stores the given list itself, so later changes to that list show up when this object is
     * serialized.
     */
    public void setKitchenTicketPrinters(ArrayList<TicketPrinter> kitchenTicketPrinters) {
        this.kitchenTicketPrinters = kitchenTicketPrinters;
    }

    public void setBarTicketPrinters(ArrayList<TicketPrinter> barTicketPrinters) {
        this.barTicketPrinters = barTicketPrinters;
    }

    /**
     * Leaves every field null; callers fill only what their request needs.
     */
    public Criteria() {
    }

    /**
     * The criteria of a kitchen message ticket.
     */
    public Criteria(String pointOfSaleId, String salesSeriesId, String tableSalesId, String cashierDeviceId, String message) {
        this.pointOfSaleId = pointOfSaleId;
        this.salesSeriesId = salesSeriesId;
        this.tableSalesId = tableSalesId;
        this.cashierDeviceId = cashierDeviceId;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getSalesZoneTableId() {
        return salesZoneTableId;
    }
}
