/*
 * Request body that adds a CancelOrganisedVisitCriteria under "criteria" beside the service
 * context that CommonRequest writes under "context". Both are fixed at construction.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.CancelOrganisedVisitCriteria;
import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelOrganisedVisitRequest extends CommonRequest {
    @Expose
    @SerializedName("criteria")
    private CancelOrganisedVisitCriteria criteria;

    public CancelOrganisedVisitRequest(ServiceContext context, CancelOrganisedVisitCriteria criteria) {
        super(context);
        this.criteria = criteria;
    }
}
