/*
 * Parses the reply listing table sales without a table; the list is read straight from the
 * tableSales key and is null, not empty, when that key is missing.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.TableSale;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TableSalesWithoutTableResp extends CommonResponse {
    @Expose
    @SerializedName("tableSales")
    private List<TableSale> tableSales;

    public static TableSalesWithoutTableResp parse(String json) {
        return new Gson().fromJson(json, TableSalesWithoutTableResp.class);
    }

    public List<TableSale> getTableSales() {
        return tableSales;
    }
}
