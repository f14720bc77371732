/*
 * Maps a JSON body with a paymentMethods array onto a list of PaymentMethod, and parse builds a
 * new Gson for each call.
 */
package com.ellavio.mpos.entities;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListPaymentMethodResponse {

    @SerializedName("paymentMethods")
    @Expose
    private List<PaymentMethod> paymentMethods;

    public static ListPaymentMethodResponse parse(String json) {
        return new Gson().fromJson(json, ListPaymentMethodResponse.class);
    }

    /**
     * Null when the JSON has no paymentMethods key, since Gson leaves absent fields unset.
     */
    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }
}
