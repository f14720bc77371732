/*
 * Wraps a whole Basket so it can be sent as the single basket key of the request body.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftCertificateCriteria implements Serializable {

    @SerializedName("basket")
    @Expose
    private Basket basket;

    public void setBasket(Basket basket) {
        this.basket = basket;
    }
}
