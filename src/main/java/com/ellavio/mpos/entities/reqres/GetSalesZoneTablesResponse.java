/*
 * Parses a sales-zone tables reply. getTables returns the list under "tables", or null when that
 * key is absent.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.Table;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSalesZoneTablesResponse extends CommonResponse {
    @Expose
    @SerializedName("tables")
    private List<Table> tables;

    public static GetSalesZoneTablesResponse parse(String json) {
        return new Gson().fromJson(json, GetSalesZoneTablesResponse.class);
    }

    public List<Table> getTables() {
        return tables;
    }
}
