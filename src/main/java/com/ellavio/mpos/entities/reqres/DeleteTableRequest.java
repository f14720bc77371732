/*
 * Request body that deletes a table. It carries the MAC id, point-of-sale id, employee id and an
 * optional sales-zone id together with the whole Table object.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;
import com.ellavio.mpos.entities.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteTableRequest extends CommonRequest {
    @Expose
    @SerializedName("macId")
    private String macId;
    @Expose
    @SerializedName("pointOfSaleId")
    private String pointOfSaleId;
    @Expose
    @SerializedName("employeeId")
    private String employeeId;
    @Expose
    @SerializedName("salesZoneId")
    private String salesZoneId;
    @Expose
    @SerializedName("table")
    private Table table;

    /**
     * Shorter form for callers without a sales zone. It delegates with salesZoneId set to null, so
     * Gson leaves that key out of the JSON.
     */
    public DeleteTableRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, Table table) {
        this(context, macId, pointOfSaleId, employeeId, null, table);
    }

    public DeleteTableRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId, Table table) {
        super(context);
        this.macId = macId;
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
        this.salesZoneId = salesZoneId;
        this.table = table;
    }

    /**
     * Reads the id from the held Table, so it throws NullPointerException if the request was built
     * with a null table.
     */
    public String getTableId() {
        return table.getId();
    }
}
