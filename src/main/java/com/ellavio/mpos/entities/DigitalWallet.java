/*
 * Holds a wallet card read from JSON with its balance, credit limit settings, sales registration
 * mode and linked cards, offering getters only.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DigitalWallet implements Serializable {

    /**
     * Kept as text, so leading zeros in a card number survive.
     */
    @SerializedName("cardNumber")
    @Expose
    private String cardNumber;
    @SerializedName("balance")
    @Expose
    private double balance;
    @SerializedName("creditLimit")
    @Expose
    private double creditLimit;
    /**
     * Reads as false when the key is missing, as the double fields read as 0.0.
     */
    @SerializedName("creditLimitActivated")
    @Expose
    private boolean creditLimitActivated;
    /** 0 when sales registration is off. */
    @SerializedName("salesRegistrationMode")
    @Expose
    private int salesRegistrationMode;
    /**
     * Null when absent; the getter returns the list itself rather than a copy.
     */
    @SerializedName("linkedCards")
    @Expose
    private List<LinkedCards> linkedCards;

    public String getCardNumber() {
        return cardNumber;
    }

    public double getBalance() {
        return balance;
    }

    public double getCreditLimit() {
        return creditLimit;
    }

    public boolean isCreditLimitActivated() {
        return creditLimitActivated;
    }

    public int getSalesRegistrationMode() {
        return salesRegistrationMode;
    }

    public List<LinkedCards> getLinkedCards() {
        return linkedCards;
    }
}
