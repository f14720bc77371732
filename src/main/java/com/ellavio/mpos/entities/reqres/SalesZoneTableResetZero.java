/*
 * Request body naming a point of sale and a sales zone table, both set through setters after
 * construction, on top of the CommonRequest fields.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalesZoneTableResetZero extends CommonRequest {
    @Expose
    @SerializedName("pointOfSaleId")
    private String pointOfSaleId;
    @Expose
    @SerializedName("salesZoneTableId")
    private String salesZoneTableId;

    public void setPointOfSaleId(String pointOfSaleId) {
        this.pointOfSaleId = pointOfSaleId;
    }

    public void setSalesZoneTableId(String salesZoneTableId) {
        this.salesZoneTableId = salesZoneTableId;
    }
}
