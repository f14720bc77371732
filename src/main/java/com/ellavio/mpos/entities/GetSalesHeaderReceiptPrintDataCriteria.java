/*
 * Receipt print-data request for one sales series, with a numeric printer type and an
 * access-ticket switch, filled through setters. The printer type is a raw int with no mapping
 * defined here. Like the boolean, it is always sent, as 0 or false when never set.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSalesHeaderReceiptPrintDataCriteria implements Serializable {

    @SerializedName("salesSeriesId")
    @Expose
    private String salesSeriesId;
    @SerializedName("printerType")
    @Expose
    private int printerType;
    @SerializedName("printAccessTickets")
    @Expose
    private boolean printAccessTickets;

    public String getSalesSeriesId() {
        return salesSeriesId;
    }

    public void setSalesSeriesId(String salesSeriesId) {
        this.salesSeriesId = salesSeriesId;
    }

    public void setPrinterType(int printerType) {
        this.printerType = printerType;
    }

    public void setPrintAccessTickets(boolean printAccessTickets) {
        this.printAccessTickets = printAccessTickets;
    }
}
