/*
 * Serializable Gson model of a sellable article: identifiers, name, description, amount and price,
 * quantity, division, and lists of modifiers and linked prices. The id, description, quantity and
 * modifiers can be changed after parsing. generateMenuButton turns an article into a menu button.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Article implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("articleId")
    @Expose
    private String articleId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("amount")
    @Expose
    private Double amount;
    /**
     * amount and price are boxed and stay null when absent, while quantity is a primitive that
     * falls back to 0.
     */
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("quantity")
    @Expose
    private int quantity;
    @SerializedName("divisionId")
    @Expose
    private String divisionId;
    @SerializedName("modifiers")
    @Expose
    private List<Modifier> modifiers;
    @SerializedName("linkedPrices")
    @Expose
    private List<LinkedPrice> linkedPrices;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getDivisionId() {
        return divisionId;
    }

    public List<Modifier> getModifiers() {
        return modifiers;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show up here.
     */
    public void setModifiers(List<Modifier> modifiers) {
        this.modifiers = modifiers;
    }

    public List<LinkedPrice> getLinkedPrices() {
        return linkedPrices;
    }

    public Article() {
    }

    public Article(String id) {
        this.id = id;
    }

    /**
     * A menu button for an article that is on no menu (e.g. found by its barcode): it sells the article at its
     * amount, without modifiers.
     */
    public MenuButton generateMenuButton() {
        // The id fills both of the first two arguments; articleId and price are not passed.
        return new MenuButton(id, id, description, amount);
    }
}
