/*
 * Request body that sends a coupon-calculation criteria object under "criteria" beside the
 * inherited common fields. It stores the criteria reference as given.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.CriteriaCouponCalculate;
import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponCalculateRequest extends CommonRequest {
    @Expose
    @SerializedName("criteria")
    private CriteriaCouponCalculate criteria;

    public CouponCalculateRequest(ServiceContext context, CriteriaCouponCalculate criteria) {
        super(context);
        this.criteria = criteria;
    }
}
