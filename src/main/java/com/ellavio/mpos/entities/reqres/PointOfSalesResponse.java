/*
 * Parses a reply listing point of sale collections under pointOfSaleCollection; having no base
 * class, it reads nothing else from the reply.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.PointOfSaleCollection;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PointOfSalesResponse {
    @Expose
    @SerializedName("pointOfSaleCollection")
    private List<PointOfSaleCollection> pointOfSaleCollection;

    /**
     * Returns null for null or empty input.
     */
    public static PointOfSalesResponse parse(String json) {
        return new Gson().fromJson(json, PointOfSalesResponse.class);
    }

    public List<PointOfSaleCollection> getPointOfSaleCollection() {
        return pointOfSaleCollection;
    }
}
