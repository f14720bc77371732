/*
 * Request body for listing payment methods, sending the given criteria under the key criteria with
 * the context handed to CommonRequest.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.Criteria;
import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListPaymentMethodRequest extends CommonRequest {
    @Expose
    @SerializedName("criteria")
    private Criteria criteria;

    public ListPaymentMethodRequest(ServiceContext context, Criteria criteria) {
        super(context);
        this.criteria = criteria;
    }
}
