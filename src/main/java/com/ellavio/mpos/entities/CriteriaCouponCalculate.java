/*
 * Wraps a basket under the key "basket" for a coupon calculation request; the reference is kept,
 * so later basket changes are included.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CriteriaCouponCalculate implements Serializable {

    @SerializedName("basket")
    @Expose
    private Basket basket;

    public CriteriaCouponCalculate(Basket basket) {
        this.basket = basket;
    }
}
