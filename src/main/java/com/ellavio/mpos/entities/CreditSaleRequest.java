/*
 * Wraps the criteria for a credit sale around the common request fields taken from a
 * ServiceContext. The criteria are written under the key "getCardCriteria" whatever their type.
 */
package com.ellavio.mpos.entities;

import com.ellavio.mpos.entities.reqres.CommonRequest;
import com.ellavio.mpos.entities.reqres.CreditsaleCriteria;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditSaleRequest extends CommonRequest {

    @SerializedName("getCardCriteria")
    @Expose
    private CreditsaleCriteria getCardCriteria;

    public CreditSaleRequest(ServiceContext context) {
        super(context);
    }

    public void setGetCardCriteria(CreditsaleCriteria getCardCriteria) {
        this.getCardCriteria = getCardCriteria;
    }
}
