/*
 * One named detail of a sales item, typed by NonHorecaItemType; SalesItem keeps a list of these,
 * read-only from JSON.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SaleDetail implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private NonHorecaItemType type;

    public String getName() {
        return name;
    }

    public NonHorecaItemType getType() {
        return type;
    }
}
