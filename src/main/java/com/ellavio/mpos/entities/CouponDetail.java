/*
 * Holds one coupon line with its description, quantity and linked article, exposition and
 * subscription article. The quantity is the only value that changes, set directly or stepped by
 * one.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponDetail implements Serializable {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("quantity")
    @Expose
    private int quantity;
    /**
     * article and subscriptionArticle are separate keys of the same type; either may be null when
     * missing from the JSON.
     */
    @SerializedName("article")
    @Expose
    private Article article;
    @SerializedName("exposition")
    @Expose
    private Exposition exposition;
    @SerializedName("subscriptionArticle")
    @Expose
    private Article subscriptionArticle;

    public String getDescription() {
        return description;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Article getArticle() {
        return article;
    }

    public Exposition getExposition() {
        return exposition;
    }

    public Article getSubscriptionArticle() {
        return subscriptionArticle;
    }

    /**
     * Each step moves by exactly one with no bound check, so from 0 a decrease gives -1.
     */
    public void increaseNumOfItemByOne() {
        quantity++;
    }

    public void decreaseNumOfItemByOne() {
        quantity--;
    }
}
