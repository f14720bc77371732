/*
 * Parses a join tables reply into the CommonResponse fields plus the resulting table object under
 * the key table.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.Table;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JoinTablesResponse extends CommonResponse {
    @Expose
    @SerializedName("table")
    private Table table;

    /**
     * Null or empty JSON yields null.
     */
    public static JoinTablesResponse parse(String json) {
        return new Gson().fromJson(json, JoinTablesResponse.class);
    }

    public Table getTable() {
        return table;
    }
}
