/*
 * Request body for kitchen and bar ticket print data, sending its criteria under "criteria".
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.GetKitchenBarTicketPrintDataCriteria;
import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetKitchenBarTicketPrintDataRequest extends CommonRequest {
    @Expose
    @SerializedName("criteria")
    private GetKitchenBarTicketPrintDataCriteria criteria;

    public GetKitchenBarTicketPrintDataRequest(ServiceContext context, GetKitchenBarTicketPrintDataCriteria criteria) {
        super(context);
        this.criteria = criteria;
    }

    /**
     * Returns the same criteria reference that was passed in, so callers can read or change it
     * before the request is serialised.
     */
    public GetKitchenBarTicketPrintDataCriteria getCriteria() {
        return criteria;
    }
}
