/*
 * Reply to a basket checkout: the common fields, a succes flag, and a CheckoutBasketResult holding
 * the sales series id, a result state number, a validation result, fiscal registration messages
 * and the sales items. parse fills the whole tree with a default Gson. Absent keys leave objects
 * and lists null, the flag false and resultState 0.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.SalesItem;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CheckoutBasketResponse extends CommonResponse {
    /**
     * The JSON key is spelled succes, and Gson matches it literally. A reply carrying "success"
     * fills the inherited success field instead of this one.
     */
    @Expose
    @SerializedName("succes")
    private boolean succes;
    @Expose
    @SerializedName("checkoutBasketResult")
    private CheckoutBasketResult checkoutBasketResult;

    public static CheckoutBasketResponse parse(String json) {
        return new Gson().fromJson(json, CheckoutBasketResponse.class);
    }

    public boolean isSucces() {
        return succes;
    }

    public void setSucces(boolean succes) {
        this.succes = succes;
    }

    public CheckoutBasketResult getCheckoutBasketResult() {
        return checkoutBasketResult;
    }

    /**
     * Static nested, so Gson can create it without an outer instance.
     */
    public static class CheckoutBasketResult implements Serializable {
        @Expose
        @SerializedName("salesSeriesId")
        private String salesSeriesId;
        @Expose
        @SerializedName("resultState")
        private int resultState;
        @Expose
        @SerializedName("basketValidationResult")
        private ValidationResult basketValidationResult;
        @Expose
        @SerializedName("posFiscalRegistrationMessages")
        private List<String> posFiscalRegistrationMessages;
        @Expose
        @SerializedName("salesItems")
        private List<SalesItem> salesItems;

        public String getSalesSeriesId() {
            return salesSeriesId;
        }

        public int getResultState() {
            return resultState;
        }

        public ValidationResult getBasketValidationResult() {
            return basketValidationResult;
        }

        public List<String> getPosFiscalRegistrationMessages() {
            return posFiscalRegistrationMessages;
        }

        public List<SalesItem> getSalesItems() {
            return salesItems;
        }
    }
}
