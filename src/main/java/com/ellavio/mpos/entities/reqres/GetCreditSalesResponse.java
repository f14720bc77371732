/*
 * Parses a credit sales reply that holds the sale items and the amount already paid.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.SalesItem;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCreditSalesResponse extends CommonResponse {
    @Expose
    @SerializedName("salesItems")
    private List<SalesItem> salesItems;
    /**
     * A double, so it reads 0.0 when the key is absent, which cannot be told apart from a real
     * zero.
     */
    @Expose
    @SerializedName("paidAmount")
    private double paidAmount;

    public static GetCreditSalesResponse parse(String json) {
        return new Gson().fromJson(json, GetCreditSalesResponse.class);
    }

    public List<SalesItem> getSalesItems() {
        return salesItems;
    }

    public double getPaidAmount() {
        return paidAmount;
    }
}
