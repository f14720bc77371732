/*
 * Capacity figures read from JSON, a maximum and a remaining count; both are primitive ints, so
 * absent keys read as 0.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Occupancy implements Serializable {

    @SerializedName("maximum")
    @Expose
    private int maximum;
    @SerializedName("remaining")
    @Expose
    private int remaining;

    public int getMaximum() {
        return maximum;
    }

    public int getRemaining() {
        return remaining;
    }
}
