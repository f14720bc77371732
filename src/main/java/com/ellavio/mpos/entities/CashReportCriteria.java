/*
 * Collects the sales shift id and printer type for a cash report request through setters, with no
 * getters. Here the printer type is text, whereas Criteria holds it as an Integer.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CashReportCriteria implements Serializable {

    @SerializedName("salesShiftId")
    @Expose
    private String salesShiftId;
    @SerializedName("printerType")
    @Expose
    private String printerType;

    public void setSalesShiftId(String salesShiftId) {
        this.salesShiftId = salesShiftId;
    }

    public void setPrinterType(String printerType) {
        this.printerType = printerType;
    }
}
