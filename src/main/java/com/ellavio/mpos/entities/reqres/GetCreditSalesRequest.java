/*
 * Request body for the credit sales of one table. It sends the MAC id, employee id and table id,
 * all set in the constructor.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCreditSalesRequest extends CommonRequest {
    @Expose
    @SerializedName("macId")
    private String macId;
    @Expose
    @SerializedName("employeeId")
    private String employeeId;
    @Expose
    @SerializedName("tableId")
    private String tableId;

    public GetCreditSalesRequest(ServiceContext context, String macId, String employeeId, String tableId) {
        super(context);
        this.macId = macId;
        this.employeeId = employeeId;
        this.tableId = tableId;
    }
}
