/*
 * Parses a reply that lists one employee's orders under "sales". getSales returns the parsed list,
 * or null when the key is missing.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.EmployeeOrdersItem;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmployeeOrderResponse extends CommonResponse {
    @Expose
    @SerializedName("sales")
    private List<EmployeeOrdersItem> sales;

    public static EmployeeOrderResponse parse(String json) {
        return new Gson().fromJson(json, EmployeeOrderResponse.class);
    }

    public List<EmployeeOrdersItem> getSales() {
        return sales;
    }
}
