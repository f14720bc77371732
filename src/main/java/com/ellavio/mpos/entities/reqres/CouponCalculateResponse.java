/*
 * Reads a reply whose only key, "couponCalculateResult", holds a CouponResult. It does not extend
 * CommonResponse, so it reads no common result fields.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponCalculateResponse {
    @Expose
    @SerializedName("couponCalculateResult")
    private CouponResult couponCalculateResult;

    public static CouponCalculateResponse parse(String json) {
        return new Gson().fromJson(json, CouponCalculateResponse.class);
    }

    public CouponResult getCouponCalculateResult() {
        return couponCalculateResult;
    }
}
