/*
 * Pairs a payment method id with an amount, both set once by the constructor and written as JSON
 * strings. The amount is text, so its format is whatever the caller passes.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShiftReceipts implements Serializable {

    @SerializedName("paymentMethodId")
    @Expose
    private String paymentMethodId;
    @SerializedName("amount")
    @Expose
    private String amount;

    public ShiftReceipts(String paymentMethodId, String amount) {
        this.paymentMethodId = paymentMethodId;
        this.amount = amount;
    }
}
