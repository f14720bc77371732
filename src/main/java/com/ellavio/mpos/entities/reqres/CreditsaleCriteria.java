/*
 * Write-only criteria for a credit sale, holding a sales series id and a return payment method id
 * under matching keys. Any setter left uncalled leaves its field null, and Gson omits it.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreditsaleCriteria implements Serializable {
    @Expose
    @SerializedName("salesSeriesId")
    private String salesSeriesId;
    @Expose
    @SerializedName("returnPaymentMethodId")
    private String returnPaymentMethodId;

    public void setSalesSeriesId(String salesSeriesId) {
        this.salesSeriesId = salesSeriesId;
    }

    public void setReturnPaymentMethodId(String returnPaymentMethodId) {
        this.returnPaymentMethodId = returnPaymentMethodId;
    }
}
