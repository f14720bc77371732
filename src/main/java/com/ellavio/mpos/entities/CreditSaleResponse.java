/*
 * Parses a credit sale reply into a single success flag.
 */
package com.ellavio.mpos.entities;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditSaleResponse {

    /**
     * A missing result key reads as false, the same as an explicit false.
     */
    @SerializedName("result")
    @Expose
    private boolean result;

    public static CreditSaleResponse parse(String json) {
        return new Gson().fromJson(json, CreditSaleResponse.class);
    }

    public boolean isResult() {
        return result;
    }
}
