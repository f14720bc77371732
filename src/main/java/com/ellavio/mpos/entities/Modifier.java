/*
 * Holds a modifier chosen for an article: the modifier's description, the chosen value's
 * description and an amount. Gson builds it through the no-argument constructor, and code builds
 * it through the full one.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Modifier implements Serializable {

    @SerializedName("articleId")
    @Expose
    private String articleId;
    @SerializedName("articleModifierDescription")
    @Expose
    private String articleModifierDescription;
    @SerializedName("articleModifierValueDescription")
    @Expose
    private String articleModifierValueDescription;
    /**
     * A primitive double, so a modifier parsed without an amount reads as 0.0.
     */
    @SerializedName("amount")
    @Expose
    private double amount;

    /**
     * Gson uses this when it builds a Modifier from JSON, and fields the JSON lacks keep their
     * Java defaults.
     */
    public Modifier() {
    }

    public Modifier(String articleId, String articleModifierDescription, String articleModifierValueDescription, double amount) {
        this.articleId = articleId;
        this.articleModifierDescription = articleModifierDescription;
        this.articleModifierValueDescription = articleModifierValueDescription;
        this.amount = amount;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleModifierDescription() {
        return articleModifierDescription;
    }

    public String getArticleModifierValueDescription() {
        return articleModifierValueDescription;
    }

    public double getAmount() {
        return amount;
    }
}
