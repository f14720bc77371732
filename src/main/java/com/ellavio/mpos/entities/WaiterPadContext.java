/*
 * Built field by field through setters to name an employee, a macId, a point of sale and a
 * sales-zone table in a request. A field that is never set stays null, and a default Gson leaves
 * null fields out, so the server receives only the keys that were set.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WaiterPadContext implements Serializable {

    @SerializedName("employeeId")
    @Expose
    private String employeeId;
    @SerializedName("macId")
    @Expose
    private String macId;
    @SerializedName("pointOfSaleId")
    @Expose
    private String pointOfSaleId;
    @SerializedName("salesZoneTableId")
    @Expose
    private String salesZoneTableId;

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public void setPointOfSaleId(String pointOfSaleId) {
        this.pointOfSaleId = pointOfSaleId;
    }

    public void setSalesZoneTableId(String salesZoneTableId) {
        this.salesZoneTableId = salesZoneTableId;
    }
}
