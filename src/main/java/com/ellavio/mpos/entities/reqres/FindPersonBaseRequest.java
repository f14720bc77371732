/*
 * Request body that sends a person-search criteria object under "criteria" beside the common
 * fields, storing the caller's reference.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.FindPersonBaseCriteria;
import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FindPersonBaseRequest extends CommonRequest {
    @Expose
    @SerializedName("criteria")
    private FindPersonBaseCriteria criteria;

    public FindPersonBaseRequest(ServiceContext context, FindPersonBaseCriteria criteria) {
        super(context);
        this.criteria = criteria;
    }
}
