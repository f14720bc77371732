/*
 * Request body that sends a Validate2FACriteria under the key getCardCriteria. The constructor
 * sets only the context, so the criteria stay null unless setGetCardCriteria is called.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Validate2FARequestNew extends CommonRequest {
    @Expose
    @SerializedName("getCardCriteria")
    private Validate2FACriteria getCardCriteria;

    public Validate2FARequestNew(ServiceContext context) {
        super(context);
    }

    public void setGetCardCriteria(Validate2FACriteria getCardCriteria) {
        this.getCardCriteria = getCardCriteria;
    }
}
