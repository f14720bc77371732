/*
 * Carries one payment on an order: the method's id, the amount, a total price, and two flags that
 * mark a digital wallet or gift certificate payment. The class has no setters or constructor, so a
 * line's values come only from deserialization.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentLine implements Serializable {

    @SerializedName("paymentMethodId")
    @Expose
    private String paymentMethodId;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    /**
     * amount and totalPrice are two separate values from the JSON, and nothing here derives one
     * from the other.
     */
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("totalPrice")
    @Expose
    private double totalPrice;
    @SerializedName("mainOrganisedVisitId")
    @Expose
    private String mainOrganisedVisitId;
    @SerializedName("digitalWalletPayment")
    @Expose
    private boolean digitalWalletPayment;
    @SerializedName("giftCertificatePayment")
    @Expose
    private boolean giftCertificatePayment;

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getAmount() {
        return amount;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getMainOrganisedVisitId() {
        return mainOrganisedVisitId;
    }

    /**
     * These boolean getters use the get prefix, not is, so callers must use these exact names.
     */
    public boolean getDigitalWalletPayment() {
        return digitalWalletPayment;
    }

    public boolean getGiftCertificatePayment() {
        return giftCertificatePayment;
    }
}
