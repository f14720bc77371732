/*
 * Request body for a sales-zone status, built from the SalesZoneRequest fields with an optional
 * table id sent under "tableId".
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSalesZoneStatusRequest extends SalesZoneRequest {
    @Expose
    @SerializedName("tableId")
    private String tableId;

    /**
     * Form without a table id: tableId stays null, so Gson omits it and getTableId returns null.
     */
    public GetSalesZoneStatusRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId) {
        super(context, macId, pointOfSaleId, employeeId, salesZoneId);
    }

    public GetSalesZoneStatusRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId, String tableId) {
        super(context, macId, pointOfSaleId, employeeId, salesZoneId);
        this.tableId = tableId;
    }

    public String getTableId() {
        return tableId;
    }
}
