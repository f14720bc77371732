/*
 * Result shape shared by the coupon calculate and reserve replies: an integer status plus a list
 * of per-coupon discounts.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CouponResult implements Serializable {
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("discounts")
    private List<Discount> discounts;

    public int getStatus() {
        return status;
    }

    public List<Discount> getDiscounts() {
        return discounts;
    }

    /**
     * Pairs one coupon code with its discount. discountAmount is a double, so totals built from
     * these values can carry floating-point rounding.
     */
    public static class Discount implements Serializable {
        @Expose
        @SerializedName("couponCode")
        private String couponCode;
        @Expose
        @SerializedName("discountAmount")
        private double discountAmount;

        public String getCouponCode() {
            return couponCode;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }
    }
}
