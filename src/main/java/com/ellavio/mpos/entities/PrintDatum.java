/*
 * Holds one print job's payload: a printer role number, a printer number, the data as a list of
 * Long, and a model name. It is built only through the constructor and exposes no getter for the
 * model.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PrintDatum implements Serializable {

    /**
     * Holds a PrinterType ordinal, which PrinterType.findByAbbr turns back into a role and which
     * it returns as null for an unknown number.
     */
    @SerializedName("printerType")
    @Expose
    private int printerType;
    @SerializedName("printerNr")
    @Expose
    private long printerNr;
    @SerializedName("data")
    @Expose
    private List<Long> data;
    @SerializedName("printerModel")
    @Expose
    private String printerModel;

    /**
     * Keeps the given list itself rather than a copy, so later changes to the caller's list show
     * up here.
     */
    public PrintDatum(int printerType, long printerNr, List<Long> data, String printerModel) {
        this.printerType = printerType;
        this.printerNr = printerNr;
        this.data = data;
        this.printerModel = printerModel;
    }

    public int getPrinterType() {
        return printerType;
    }

    public long getPrinterNr() {
        return printerNr;
    }

    public List<Long> getData() {
        return data;
    }
}
