/*
 * Parses a basket recalculation reply holding the recalculated basket and a price, and carries a
 * RecalculateCalledFrom tag that is set after parsing.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.Basket;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecalculateBasketResponse extends CommonResponse {
    @Expose
    @SerializedName("basket")
    private Basket basket;
    /**
     * Primitive double, so a reply without the price key reads as 0.0.
     */
    @Expose
    @SerializedName("price")
    private double price;
    /**
     * Filled through setRecalculateCalledFrom after parse; it carries no Expose or SerializedName
     * annotation.
     */
    private RecalculateCalledFrom recalculateCalledFrom;

    /**
     * Where a recalculation was started from; kept on the device only, so the handler knows what
     * to do with the result.
     */
    public enum RecalculateCalledFrom {
        SENT_CHECKOUT_ORDER,
        DASHBOARD_CHECKOUT_ORDER,
        DELETE_SEND_ORDER_GKS
    }

    public static RecalculateBasketResponse parse(String json) {
        return new Gson().fromJson(json, RecalculateBasketResponse.class);
    }

    public Basket getBasket() {
        return basket;
    }

    public double getPrice() {
        return price;
    }

    public RecalculateCalledFrom getRecalculateCalledFrom() {
        return recalculateCalledFrom;
    }

    /**
     * Set this after parse returns, since parse itself does not take the tag.
     */
    public void setRecalculateCalledFrom(RecalculateCalledFrom recalculateCalledFrom) {
        this.recalculateCalledFrom = recalculateCalledFrom;
    }
}
