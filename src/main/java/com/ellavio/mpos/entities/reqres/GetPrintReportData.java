/*
 * Request body for report print data, filled entirely through setters: a report criteria object
 * plus employee, MAC, point-of-sale and sales-zone ids. It takes no constructor arguments, so any
 * setter left uncalled leaves its field null and its key out of the JSON.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPrintReportData extends CommonRequest {
    @Expose
    @SerializedName("criteria")
    private PrintReportCriteria criteria;
    @Expose
    @SerializedName("employeeId")
    private String employeeId;
    @Expose
    @SerializedName("macId")
    private String macId;
    @Expose
    @SerializedName("pointOfSaleId")
    private String pointOfSaleId;
    @Expose
    @SerializedName("salesZoneId")
    private String salesZoneId;

    public void setCriteria(PrintReportCriteria criteria) {
        this.criteria = criteria;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public void setPointOfSaleId(String pointOfSaleId) {
        this.pointOfSaleId = pointOfSaleId;
    }

    public void setSalesZoneId(String salesZoneId) {
        this.salesZoneId = salesZoneId;
    }
}
