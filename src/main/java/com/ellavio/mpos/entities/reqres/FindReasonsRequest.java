/*
 * Request body that sends a reasons-lookup criteria object under "criteria" beside the common
 * fields.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.FindReasonsCriteria;
import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FindReasonsRequest extends CommonRequest {
    @Expose
    @SerializedName("criteria")
    private FindReasonsCriteria criteria;

    public FindReasonsRequest(ServiceContext context, FindReasonsCriteria criteria) {
        super(context);
        this.criteria = criteria;
    }
}
