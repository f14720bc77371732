/*
 * Serializable criteria for printing a report: the point of sale id, a printer type number and two
 * flags for final and financial reports, all filled through setters.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrintReportCriteria implements Serializable {
    @Expose
    @SerializedName("pointOfSaleId")
    private String pointOfSaleId;
    /**
     * Primitive int, so it is zero until setPrinterType runs.
     */
    @Expose
    @SerializedName("printerType")
    private int printerType;
    /**
     * Both flags default to false until their setters run.
     */
    @Expose
    @SerializedName("isFinalReport")
    private boolean isFinalReport;
    @Expose
    @SerializedName("isFinancialReport")
    private boolean isFinancialReport;

    public void setPointOfSaleId(String pointOfSaleId) {
        this.pointOfSaleId = pointOfSaleId;
    }

    public void setPrinterType(int printerType) {
        this.printerType = printerType;
    }

    public void setIsFinalReport(boolean isFinalReport) {
        this.isFinalReport = isFinalReport;
    }

    public void setIsFinancialReport(boolean isFinancialReport) {
        this.isFinancialReport = isFinancialReport;
    }
}
