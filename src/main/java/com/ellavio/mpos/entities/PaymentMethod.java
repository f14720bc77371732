/*
 * Describes a payment method as Gson maps it from JSON, together with two flags that the app sets
 * itself to mark the terminal card method and the Adyen method. Most fields can only be read. The
 * id, the name and those two app flags are the only fields with setters. Because the app flags
 * also carry @Expose and serialized names, they travel in the JSON like the server's fields.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentMethod implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The value is kept as a plain double, and this class does no rounding with it.
     */
    @SerializedName("amountRounding")
    @Expose
    private double amountRounding;
    @SerializedName("countMoney")
    @Expose
    private boolean countMoney;
    /**
     * This is a separate field from the fixedPaymentAmount flag of PointOfSaleCollection, and the
     * two are read independently.
     */
    @SerializedName("fixedPaymentAmount")
    @Expose
    private boolean fixedPaymentAmount;
    @SerializedName("processOnSelect")
    @Expose
    private boolean processOnSelect;
    @SerializedName("terminalPaymentMethod")
    @Expose
    private boolean terminalPaymentMethod;
    @SerializedName("digitalWalletPaymentMethod")
    @Expose
    private boolean digitalWalletPaymentMethod;
    @SerializedName("walletPaymentMethod")
    @Expose
    private boolean walletPaymentMethod;
    @SerializedName("allowNegativeChipKnip")
    @Expose
    private boolean allowNegativeChipKnip;
    /** Set by the app for the card method paid on the payment terminal. */
    @SerializedName("myPayDeskMethod")
    @Expose
    private boolean myPayDeskMethod;
    /** Set by the app for the Adyen terminal method. */
    @SerializedName("isAdynPayment")
    @Expose
    private boolean isAdynPayment;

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

    public double getAmountRounding() {
        return amountRounding;
    }

    public boolean isCountMoney() {
        return countMoney;
    }

    public boolean isFixedPaymentAmount() {
        return fixedPaymentAmount;
    }

    public boolean isProcessOnSelect() {
        return processOnSelect;
    }

    public boolean isTerminalPaymentMethod() {
        return terminalPaymentMethod;
    }

    public boolean isDigitalWalletPaymentMethod() {
        return digitalWalletPaymentMethod;
    }

    public boolean isWalletPaymentMethod() {
        return walletPaymentMethod;
    }

    public boolean isAllowNegativeChipKnip() {
        return allowNegativeChipKnip;
    }

    public boolean isMyPayDeskMethod() {
        return myPayDeskMethod;
    }

    /**
     * myPayDeskMethod is the only app flag with both a getter and a setter. isAdynPayment can be
     * set below, but this class has no getter for it.
     */
    public void setMyPayDeskMethod(boolean myPayDeskMethod) {
        this.myPayDeskMethod = myPayDeskMethod;
    }

    public void setIsAdynPayment(boolean isAdynPayment) {
        this.isAdynPayment = isAdynPayment;
    }
}
