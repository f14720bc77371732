/*
 * Reads a reply whose only key, "couponReserveResult", holds a CouponResult. Unlike most responses
 * here, it does not extend CommonResponse.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponReserveResponse {
    @Expose
    @SerializedName("couponReserveResult")
    private CouponResult couponReserveResult;

    public static CouponReserveResponse parse(String json) {
        return new Gson().fromJson(json, CouponReserveResponse.class);
    }

    public CouponResult getCouponReserveResult() {
        return couponReserveResult;
    }
}
