/*
 * Gson model of an extra discount on a basket, read back as a number and the amount still
 * remaining on it.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdditionalDiscount implements Serializable {

    @SerializedName("number")
    @Expose
    private String number;
    /**
     * This is boxed, so it is null when the response omits it.
     */
    @SerializedName("remainingAmount")
    @Expose
    private Double remainingAmount;

    public String getNumber() {
        return number;
    }

    public Double getRemainingAmount() {
        return remainingAmount;
    }
}
