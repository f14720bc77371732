/*
 * Query criteria built through setters and serialized by Gson: an id, a numeric reason type and an
 * Includes block. The reason type is a primitive int, so it is always sent, as 0 when never set.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FindReasonsCriteria implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("reasonType")
    @Expose
    private int reasonType;
    @SerializedName("includes")
    @Expose
    private Includes includes;

    public void setId(String id) {
        this.id = id;
    }

    public void setReasonType(int reasonType) {
        this.reasonType = reasonType;
    }

    public void setIncludes(Includes includes) {
        this.includes = includes;
    }
}
