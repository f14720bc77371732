/*
 * Request body for moving a sale line to a table, filled through setters and serialized by Gson:
 * the table sale id, the table id and a quantity.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MoveToTableAction implements Serializable {

    @SerializedName("tableSaleId")
    @Expose
    private String tableSaleId;
    @SerializedName("tableId")
    @Expose
    private String tableId;
    /**
     * Kept as a String, so the quantity goes into the JSON as a quoted string rather than a
     * number.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;

    public void setTableSaleId(String tableSaleId) {
        this.tableSaleId = tableSaleId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
