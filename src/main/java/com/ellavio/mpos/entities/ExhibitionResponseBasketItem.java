/*
 * Exhibition basket item as parsed from a server reply. It holds the item's id, amount, customer,
 * exposition and period ids, a lock ticket, the entries, and the automatic and optional article
 * sales with their discounts. Most fields are read-only; amount, customer id and the discount
 * percentage have setters, so they can be changed on the parsed object. Objects and lists are null
 * when their key is absent, while the numeric fields fall back to 0.0.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExhibitionResponseBasketItem implements Serializable {

    @SerializedName("$type")
    @Expose
    private String type;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("customerId")
    @Expose
    private String customerId;
    @SerializedName("expositionId")
    @Expose
    private String expositionId;
    @SerializedName("expositionPeriodId")
    @Expose
    private String expositionPeriodId;
    @SerializedName("lockTicket")
    @Expose
    private LockTicket lockTicket;
    @SerializedName("entries")
    @Expose
    private List<ExhibitionEntry> entries;
    @SerializedName("articleAutoSales")
    @Expose
    private List<AutomaticArticleSale> articleAutoSales;
    @SerializedName("articleOptionalSales")
    @Expose
    private List<ArticleOptionalSale> articleOptionalSales;
    /**
     * The elements are plain Object, so Gson fills them with its generic map, list, string, number
     * or boolean values rather than typed classes.
     */
    @SerializedName("options")
    @Expose
    private ArrayList<Object> options;
    /**
     * Stored apart from amount; nothing here subtracts it from amount or recomputes amount from
     * it.
     */
    @SerializedName("promotionRuleDiscountAmount")
    @Expose
    private double promotionRuleDiscountAmount;
    @SerializedName("waiterPadDiscountPercentage")
    @Expose
    private double waiterPadDiscountPercentage;

    public String getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getExpositionId() {
        return expositionId;
    }

    public String getExpositionPeriodId() {
        return expositionPeriodId;
    }

    public LockTicket getLockTicket() {
        return lockTicket;
    }

    public List<ExhibitionEntry> getEntries() {
        return entries;
    }

    public List<AutomaticArticleSale> getArticleAutoSales() {
        return articleAutoSales;
    }

    public List<ArticleOptionalSale> getArticleOptionalSales() {
        return articleOptionalSales;
    }

    public ArrayList<Object> getOptions() {
        return options;
    }

    public double getPromotionRuleDiscountAmount() {
        return promotionRuleDiscountAmount;
    }

    public double getWaiterPadDiscountPercentage() {
        return waiterPadDiscountPercentage;
    }

    public void setWaiterPadDiscountPercentage(double waiterPadDiscountPercentage) {
        this.waiterPadDiscountPercentage = waiterPadDiscountPercentage;
    }

    /**
     * Returns the raw value of the $type key. There is no setter, so only deserialization fills
     * it.
     */
    public String get$type() {
        return type;
    }
}
