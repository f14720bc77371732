/*
 * Request criteria that callers fill through setters before Gson serializes them: a POS id, a
 * table id and an Includes object.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListLockItemCriteria implements Serializable {

    @SerializedName("posId")
    @Expose
    private String posId;
    @SerializedName("tableId")
    @Expose
    private String tableId;
    /**
     * Any field left unset stays null, and Gson with default settings leaves null fields out of
     * the JSON.
     */
    @SerializedName("includes")
    @Expose
    private Includes includes;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setIncludes(Includes includes) {
        this.includes = includes;
    }
}
