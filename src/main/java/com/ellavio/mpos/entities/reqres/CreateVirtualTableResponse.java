/*
 * Parses the reply to a virtual-table request. The table sits under the key "table", and getTable
 * returns null when the reply lacks that key.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.Table;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateVirtualTableResponse extends CommonResponse {
    @Expose
    @SerializedName("table")
    private Table table;

    public static CreateVirtualTableResponse parse(String json) {
        return new Gson().fromJson(json, CreateVirtualTableResponse.class);
    }

    public Table getTable() {
        return table;
    }
}
