/*
 * Request body asking for table sales without a table, sending the point of sale, mac id and
 * employee id beside CommonRequest's service context.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TableSalesWithoutTableReq extends CommonRequest {
    @Expose
    @SerializedName("pointOfSaleId")
    private String pointOfSaleId;
    @Expose
    @SerializedName("macId")
    private String macId;
    @Expose
    @SerializedName("employeeId")
    private String employeeId;

    /**
     * The point of sale id comes before the mac id here, unlike the other request constructors;
     * both are Strings, so the compiler cannot catch swapped arguments.
     */
    public TableSalesWithoutTableReq(ServiceContext context, String pointOfSaleId, String macId, String employeeId) {
        super(context);
        this.pointOfSaleId = pointOfSaleId;
        this.macId = macId;
        this.employeeId = employeeId;
    }
}
