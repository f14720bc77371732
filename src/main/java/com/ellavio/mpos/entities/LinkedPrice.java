/*
 * Holds a price record that Gson fills from JSON: its own id, the id of the item it prices, and an
 * amount, all read-only.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LinkedPrice implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("itemId")
    @Expose
    private String itemId;
    /**
     * A primitive double, so a price parsed without an amount reads as 0.0 rather than null.
     */
    @SerializedName("amount")
    @Expose
    private double amount;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public double getAmount() {
        return amount;
    }
}
