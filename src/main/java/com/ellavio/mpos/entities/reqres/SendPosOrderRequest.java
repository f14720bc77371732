/*
 * Request body for sending an order, built on SalesZoneRequest for the device, point of sale,
 * employee and sales zone ids, and adding the table sales list and the table id.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;
import com.ellavio.mpos.entities.TableSale;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendPosOrderRequest extends SalesZoneRequest {
    @Expose
    @SerializedName("tableSales")
    private List<TableSale> tableSales;
    @Expose
    @SerializedName("tableId")
    private String tableId;

    public SendPosOrderRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId, List<TableSale> tableSales, String tableId) {
        super(context, macId, pointOfSaleId, employeeId, salesZoneId);
        this.tableSales = tableSales;
        this.tableId = tableId;
    }

    public List<TableSale> getTableSales() {
        return tableSales;
    }

    /**
     * The table id given to the constructor can be replaced here before sending.
     */
    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
}
