/*
 * Pair of boolean flags fixed in the constructor, with no setters or getters, that
 * DigitalWalletCriteria nests as its include object.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetDigitalWalletInclude implements Serializable {

    @SerializedName("transactions")
    @Expose
    private boolean transactions;
    @SerializedName("linkedCards")
    @Expose
    private boolean linkedCards;

    public GetDigitalWalletInclude(boolean transactions, boolean linkedCards) {
        this.transactions = transactions;
        this.linkedCards = linkedCards;
    }
}
