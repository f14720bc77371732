/*
 * Parses a gift certificate calculation reply, where the JSON object
 * giftCertificateCalculateResult becomes a nested result holding a status and the list of gift
 * discounts.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.GiftCertificateStatus;
import com.ellavio.mpos.entities.GiftDiscount;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GiftCertificateResponse {
    @Expose
    @SerializedName("giftCertificateCalculateResult")
    private GiftCertificateCalculateResult giftCertificateCalculateResult;

    /**
     * Returns null for null or empty input; a reply without the nested key gives a response whose
     * getter returns null.
     */
    public static GiftCertificateResponse parse(String json) {
        return new Gson().fromJson(json, GiftCertificateResponse.class);
    }

    public GiftCertificateCalculateResult getGiftCertificateCalculateResult() {
        return giftCertificateCalculateResult;
    }

    public static class GiftCertificateCalculateResult implements Serializable {
        @Expose
        @SerializedName("status")
        private GiftCertificateStatus status;
        @Expose
        @SerializedName("giftDiscounts")
        private List<GiftDiscount> giftDiscounts;

        public GiftCertificateStatus getStatus() {
            return status;
        }

        /**
         * Null, not empty, when the reply has no giftDiscounts key, so callers check before
         * looping.
         */
        public List<GiftDiscount> getGiftDiscounts() {
            return giftDiscounts;
        }
    }
}
