/*
 * Parses a sales-zone status reply whose tables sit one level down under "data". It also holds a
 * selectedTableId that callers can set after parsing.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.Table;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetSalesZoneStatusResponse extends CommonResponse {
    @Expose
    @SerializedName("data")
    private Data data;
    private String selectedTableId;

    public static GetSalesZoneStatusResponse parse(String json) {
        return new Gson().fromJson(json, GetSalesZoneStatusResponse.class);
    }

    public Data getData() {
        return data;
    }

    public String getSelectedTableId() {
        return selectedTableId;
    }

    public void setSelectedTableId(String selectedTableId) {
        this.selectedTableId = selectedTableId;
    }

    /**
     * getData returns null when "data" is absent, so callers must check it before calling
     * getTables.
     */
    public static class Data implements Serializable {
        @Expose
        @SerializedName("tables")
        private List<Table> tables;

        public List<Table> getTables() {
            return tables;
        }
    }
}
