/*
 * Request body that Gson serializes to look up a digital wallet by card number. A nested flag
 * object chooses which extra data the reply should carry.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DigitalWalletCriteria implements Serializable {

    @SerializedName("cardNumber")
    @Expose
    private String cardNumber;
    @SerializedName("include")
    @Expose
    private GetDigitalWalletInclude include;

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setInclude(GetDigitalWalletInclude include) {
        this.include = include;
    }
}
