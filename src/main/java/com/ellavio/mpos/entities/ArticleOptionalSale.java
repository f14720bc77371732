/*
 * Serializable Gson model of an optional extra sale: the article, how many of it, and a count tied
 * to promotion rules. All three are read-only after parsing.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleOptionalSale implements Serializable {

    @SerializedName("article")
    @Expose
    private Article article;
    @SerializedName("quantity")
    @Expose
    private int quantity;
    /**
     * This is a primitive, so it reads 0 when absent.
     */
    @SerializedName("numberAddedWithApplyingPromoRules")
    @Expose
    private int numberAddedWithApplyingPromoRules;

    public Article getArticle() {
        return article;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getNumberAddedWithApplyingPromoRules() {
        return numberAddedWithApplyingPromoRules;
    }
}
