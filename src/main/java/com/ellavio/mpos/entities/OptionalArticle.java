/*
 * Holds an optional article as read from JSON: its id, description, minimum price, active periods,
 * the full Article and a quantity. Setters replace the id, periods, article and quantity, and the
 * copy constructor starts a new instance from an existing one.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptionalArticle implements Serializable {

    @SerializedName("articleId")
    @Expose
    private String articleId;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Boxed, so it is null when the JSON gives no minPrice.
     */
    @SerializedName("minPrice")
    @Expose
    private Double minPrice;
    @SerializedName("activePeriods")
    @Expose
    private List<ArticleActivePeriod> activePeriods;
    @SerializedName("article")
    @Expose
    private Article article;
    @SerializedName("quantity")
    @Expose
    private int quantity;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getDescription() {
        return description;
    }

    public Double getMinPrice() {
        return minPrice;
    }

    public void setActivePeriods(List<ArticleActivePeriod> activePeriods) {
        this.activePeriods = activePeriods;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Makes a shallow copy, so the activePeriods list and the Article are shared with other and
     * changes made inside them show in both; only fields later replaced through setters diverge.
     */
    public OptionalArticle(OptionalArticle other) {
        articleId = other.articleId;
        description = other.description;
        minPrice = other.minPrice;
        activePeriods = other.activePeriods;
        article = other.article;
        quantity = other.quantity;
    }
}
