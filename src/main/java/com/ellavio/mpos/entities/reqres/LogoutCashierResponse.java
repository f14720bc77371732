/*
 * Parses a logout reply, adding the list of open tables to the CommonResponse fields.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.OpenTable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LogoutCashierResponse extends CommonResponse {
    @Expose
    @SerializedName("openTables")
    private List<OpenTable> openTables;

    public static LogoutCashierResponse parse(String json) {
        return new Gson().fromJson(json, LogoutCashierResponse.class);
    }

    /**
     * Exposes the inherited isResult value under a get-style name.
     */
    public Boolean getResult() {
        return isResult();
    }

    /**
     * Null when the reply has no openTables key.
     */
    public List<OpenTable> getOpenTables() {
        return openTables;
    }
}
