/*
 * Print-data request for one table at one point of sale by one employee. The constructor fixes
 * those three ids, and the kitchen and bar printer lists are attached afterwards through setters.
 * Only the table id can be read back.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetKitchenBarTicketPrintDataCriteria implements Serializable {

    @SerializedName("salesZoneTableId")
    @Expose
    private String salesZoneTableId;
    @SerializedName("pointOfSaleId")
    @Expose
    private String pointOfSaleId;
    @SerializedName("employeeId")
    @Expose
    private String employeeId;
    /**
     * Null until setKitchenTicketPrinters is called; with Gson's default settings, a null list is
     * left out of the JSON rather than sent as an empty array.
     */
    @SerializedName("kitchenTicketPrinters")
    @Expose
    private ArrayList<TicketPrinter> kitchenTicketPrinters;
    @SerializedName("barTicketPrinters")
    @Expose
    private ArrayList<TicketPrinter> barTicketPrinters;

    public GetKitchenBarTicketPrintDataCriteria(String salesZoneTableId, String pointOfSaleId, String employeeId) {
        this.salesZoneTableId = salesZoneTableId;
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
    }

    public String getSalesZoneTableId() {
        return salesZoneTableId;
    }

    public void setKitchenTicketPrinters(ArrayList<TicketPrinter> kitchenTicketPrinters) {
        this.kitchenTicketPrinters = kitchenTicketPrinters;
    }

    public void setBarTicketPrinters(ArrayList<TicketPrinter> barTicketPrinters) {
        this.barTicketPrinters = barTicketPrinters;
    }
}
