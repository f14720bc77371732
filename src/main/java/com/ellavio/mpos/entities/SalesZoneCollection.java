/*
 * Names a sales zone by id and name and carries one printing flag. The id and name have setters,
 * but the flag can only be read after JSON parsing.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SalesZoneCollection implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("multipleIntermediateTicketPrint")
    @Expose
    private boolean multipleIntermediateTicketPrint;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The flag is a primitive, so it reads false when the JSON leaves it out.
     */
    public boolean getMultipleIntermediateTicketPrint() {
        return multipleIntermediateTicketPrint;
    }
}
