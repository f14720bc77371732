/*
 * Identifies a ticket printer by number, type code and model name. All three are fixed at
 * construction and read through getters, and the second constructor takes them from a
 * Configuration.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TicketPrinter implements Serializable {

    @SerializedName("printerNr")
    @Expose
    private int printerNr;
    @SerializedName("printerType")
    @Expose
    private int printerType;
    @SerializedName("printerModel")
    @Expose
    private String printerModel;

    public TicketPrinter(int printerNr, int printerType, String printerModel) {
        this.printerNr = printerNr;
        this.printerType = printerType;
        this.printerModel = printerModel;
    }

    public int getPrinterNr() {
        return printerNr;
    }

    public int getPrinterType() {
        return printerType;
    }

    public String getPrinterModel() {
        return printerModel;
    }

    /**
     * Delegates to the three-argument constructor, so a null configuration throws
     * NullPointerException before any field is set.
     */
    public TicketPrinter(Configuration configuration) {
        this(configuration.getPrinterNr(), configuration.getPrinterType(), configuration.getPrinterModel());
    }
}
