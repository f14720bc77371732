/*
 * Parsed discount tied to one number and exposed read-only. The amount is a primitive double, so a
 * missing key reads 0.0.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftDiscount implements Serializable {

    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("discountAmount")
    @Expose
    private double discountAmount;

    public String getNumber() {
        return number;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }
}
