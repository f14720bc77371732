/*
 * Gson-mapped wrapper around a single table-sale object, read through one getter and null when the
 * key is missing.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorCollection implements Serializable {

    @SerializedName("tableSale")
    @Expose
    private TableSale tableSale;

    public TableSale getTableSale() {
        return tableSale;
    }
}
