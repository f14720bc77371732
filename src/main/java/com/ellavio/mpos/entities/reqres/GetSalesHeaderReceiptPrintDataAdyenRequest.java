/*
 * Request body for sales-header receipt print data with its own criteria type, sent under
 * "criteria".
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.GetSalesHeaderReceiptPrintDataAdyenCriteria;
import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSalesHeaderReceiptPrintDataAdyenRequest extends CommonRequest {
    @Expose
    @SerializedName("criteria")
    private GetSalesHeaderReceiptPrintDataAdyenCriteria criteria;

    public GetSalesHeaderReceiptPrintDataAdyenRequest(ServiceContext context, GetSalesHeaderReceiptPrintDataAdyenCriteria criteria) {
        super(context);
        this.criteria = criteria;
    }

    /**
     * Returns the stored criteria reference unchanged, so callers can read it back after building
     * the request.
     */
    public GetSalesHeaderReceiptPrintDataAdyenCriteria getCriteria() {
        return criteria;
    }
}
