/*
 * Holds a printer's model, type and number as read from JSON, with getters only.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Configuration implements Serializable {

    @SerializedName("printerModel")
    @Expose
    private String printerModel;
    /** A PrinterType ordinal. */
    @SerializedName("printerType")
    @Expose
    private int printerType;
    @SerializedName("printerNr")
    @Expose
    private int printerNr;

    public String getPrinterModel() {
        return printerModel;
    }

    /**
     * Because the value is an ordinal, reordering or inserting PrinterType constants changes which
     * type a stored number maps to.
     */
    public int getPrinterType() {
        return printerType;
    }

    public int getPrinterNr() {
        return printerNr;
    }
}
