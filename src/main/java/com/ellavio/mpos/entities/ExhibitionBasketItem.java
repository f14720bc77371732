/*
 * Write-only request item for an exhibition booking: callers fill it through setters and Gson
 * turns the fields into JSON, including the $type discriminator key. It groups visitor entries,
 * automatic and optional article sales, the customer, a discount percentage and the chosen period.
 * Unset lists and strings stay null and, under Gson's default settings, are left out of the JSON.
 * The primitive discount is always sent, as 0.0 if it was never set.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExhibitionBasketItem implements Serializable {

    @SerializedName("$type")
    @Expose
    private String type;
    @SerializedName("comments")
    @Expose
    private String comments;
    @SerializedName("entries")
    @Expose
    private List<ExhibitionEntry> entries;
    @SerializedName("automaticArticleSales")
    @Expose
    private List<Article> automaticArticleSales;
    @SerializedName("optionalArticleSales")
    @Expose
    private List<ArticleOptionalSale> optionalArticleSales;
    @SerializedName("customerId")
    @Expose
    private String customerId;
    @SerializedName("waiterPadDiscountPercentage")
    @Expose
    private double waiterPadDiscountPercentage;
    @SerializedName("expositionPeriodId")
    @Expose
    private String expositionPeriodId;

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setEntries(List<ExhibitionEntry> entries) {
        this.entries = entries;
    }

    public void setAutomaticArticleSales(List<Article> automaticArticleSales) {
        this.automaticArticleSales = automaticArticleSales;
    }

    public void setOptionalArticleSales(List<ArticleOptionalSale> optionalArticleSales) {
        this.optionalArticleSales = optionalArticleSales;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setWaiterPadDiscountPercentage(double waiterPadDiscountPercentage) {
        this.waiterPadDiscountPercentage = waiterPadDiscountPercentage;
    }

    public void setExpositionPeriodId(String expositionPeriodId) {
        this.expositionPeriodId = expositionPeriodId;
    }

    /**
     * Gson reads and writes the field directly, so this method's name has no effect on the JSON
     * key, which comes from the SerializedName annotation.
     */
    public void set$type(String type) {
        this.type = type;
    }
}
