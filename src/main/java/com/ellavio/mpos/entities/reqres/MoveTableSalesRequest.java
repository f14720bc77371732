/*
 * Request body that moves sales between tables, sending the point of sale, employee and sales zone
 * ids with a list of move actions; it holds those ids itself instead of extending
 * SalesZoneRequest, and sends no mac id.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.MoveToTableAction;
import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoveTableSalesRequest extends CommonRequest {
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
    @SerializedName("moveToTableActions")
    private List<MoveToTableAction> moveToTableActions;

    /**
     * All values are stored as given, the list by reference.
     */
    public MoveTableSalesRequest(ServiceContext context, String pointOfSaleId, String employeeId, String salesZoneId, List<MoveToTableAction> moveToTableActions) {
        super(context);
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
        this.salesZoneId = salesZoneId;
        this.moveToTableActions = moveToTableActions;
    }
}
