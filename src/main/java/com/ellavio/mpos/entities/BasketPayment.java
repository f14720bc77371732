/*
 * Holds one payment entry of a basket, filled through setters and written as JSON under the keys
 * in the @SerializedName annotations. Only the payment method id and the amount can be read back,
 * so the other fields leave the object only through serialization, by Gson or by Java.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BasketPayment implements Serializable {

    /**
     * Written under the literal JSON key "$type", which is why the Java name differs from the key.
     */
    @SerializedName("$type")
    @Expose
    private String type;
    @SerializedName("paymentMethodId")
    @Expose
    private String paymentMethodId;
    /**
     * Boxed, so it stays null until set; with Gson's default settings a null field is left out of
     * the JSON.
     */
    @SerializedName("amount")
    @Expose
    private Double amount;
    /**
     * Primitive, so it is always written, as 0.0 when setRoundedAmount was never called.
     */
    @SerializedName("roundedAmount")
    @Expose
    private double roundedAmount;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("divisionCardId")
    @Expose
    private String divisionCardId;
    @SerializedName("personCardId")
    @Expose
    private String personCardId;
    @SerializedName("refundReference")
    @Expose
    private String refundReference;

    public void setType(String type) {
        this.type = type;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setRoundedAmount(double roundedAmount) {
        this.roundedAmount = roundedAmount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDivisionCardId(String divisionCardId) {
        this.divisionCardId = divisionCardId;
    }

    public void setPersonCardId(String personCardId) {
        this.personCardId = personCardId;
    }

    public void setRefundReference(String refundReference) {
        this.refundReference = refundReference;
    }
}
