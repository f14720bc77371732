/*
 * One sales line of an employee's order as parsed from JSON, exposed read-only through getters.
 * Quantity and total price are boxed types, so a missing key yields null rather than zero, and
 * unboxing them without a check would throw NullPointerException.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmployeeOrderSalesLine implements Serializable {

    @SerializedName("articleId")
    @Expose
    private String articleId;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("totalPrice")
    @Expose
    private Double totalPrice;
    @SerializedName("mainOrganisedVisitId")
    @Expose
    private String mainOrganisedVisitId;

    public String getArticleId() {
        return articleId;
    }

    public String getDescription() {
        return description;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public String getMainOrganisedVisitId() {
        return mainOrganisedVisitId;
    }
}
