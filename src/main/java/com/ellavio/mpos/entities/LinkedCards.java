/*
 * Holds one linked card as Gson reads it from JSON, keeping only its id and card number and
 * exposing both read-only.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LinkedCards implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("cardNumber")
    @Expose
    private String cardNumber;

    public String getId() {
        return id;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
