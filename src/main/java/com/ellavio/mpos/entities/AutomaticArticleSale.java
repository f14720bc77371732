/*
 * Serializable Gson model pairing an article with a quantity that can be set again later.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AutomaticArticleSale implements Serializable {

    @SerializedName("article")
    @Expose
    private Article article;
    /**
     * This is a boxed Integer, so it is null when absent, and unboxing it then throws.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;

    public Article getArticle() {
        return article;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
