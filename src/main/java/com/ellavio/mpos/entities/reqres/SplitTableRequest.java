/*
 * Request body for splitting a table. It carries the table and the requested number of bills,
 * alongside the identifiers taken by the sales zone request base.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;
import com.ellavio.mpos.entities.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SplitTableRequest extends SalesZoneRequest {
    @Expose
    @SerializedName("table")
    private Table table;
    /**
     * The bill count is held as a String, so Gson writes it as a JSON string rather than a number.
     */
    @Expose
    @SerializedName("numberOfBills")
    private String numberOfBills;

    public SplitTableRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId, Table table, String numberOfBills) {
        super(context, macId, pointOfSaleId, employeeId, salesZoneId);
        this.table = table;
        this.numberOfBills = numberOfBills;
    }
}
