/*
 * Request body whose card criteria is set after construction through setGetCardCriteria. The
 * constructor takes only the service context, and the criteria stays null and omitted until the
 * setter runs.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.GetCardCriteria;
import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCardRequest extends CommonRequest {
    @Expose
    @SerializedName("getCardCriteria")
    private GetCardCriteria getCardCriteria;

    public GetCardRequest(ServiceContext context) {
        super(context);
    }

    public void setGetCardCriteria(GetCardCriteria getCardCriteria) {
        this.getCardCriteria = getCardCriteria;
    }
}
