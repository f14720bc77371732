/*
 * Wraps the criteria for a two-factor setup call around the common request fields built from a
 * ServiceContext. The criteria travel under the JSON key "getCardCriteria", the same key
 * CreditSaleRequest uses.
 */
package com.ellavio.mpos.entities;

import com.ellavio.mpos.entities.reqres.CommonRequest;
import com.ellavio.mpos.entities.reqres.Configure2FACriteria;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Configure2FARequestNew extends CommonRequest {

    @SerializedName("getCardCriteria")
    @Expose
    private Configure2FACriteria getCardCriteria;

    public Configure2FARequestNew(ServiceContext context) {
        super(context);
    }

    public void setGetCardCriteria(Configure2FACriteria getCardCriteria) {
        this.getCardCriteria = getCardCriteria;
    }
}
