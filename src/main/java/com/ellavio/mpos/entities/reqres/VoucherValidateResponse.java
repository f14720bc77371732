/*
 * Parses the voucher validation reply with Gson. The nested result holds two lists read from the
 * JSON, voucher states and coupon details, each null when its key is missing. Callers reach them
 * through getVoucherValidateResult, which is itself null if the reply lacks voucherValidateResult,
 * so both levels need a null check.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.CouponDetail;
import com.ellavio.mpos.entities.VoucherState;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VoucherValidateResponse extends CommonResponse {
    @Expose
    @SerializedName("voucherValidateResult")
    private VoucherValidateResult voucherValidateResult;

    public static VoucherValidateResponse parse(String json) {
        return new Gson().fromJson(json, VoucherValidateResponse.class);
    }

    public VoucherValidateResult getVoucherValidateResult() {
        return voucherValidateResult;
    }

    public static class VoucherValidateResult implements Serializable {
        @Expose
        @SerializedName("voucherStates")
        private List<VoucherState> voucherStates;
        @Expose
        @SerializedName("couponDetails")
        private List<CouponDetail> couponDetails;

        public List<VoucherState> getVoucherStates() {
            return voucherStates;
        }

        public List<CouponDetail> getCouponDetails() {
            return couponDetails;
        }
    }
}
