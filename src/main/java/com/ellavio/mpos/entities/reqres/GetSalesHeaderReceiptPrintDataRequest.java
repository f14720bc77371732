/*
 * Request body for sales-header receipt print data, sending its criteria under "criteria".
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.GetSalesHeaderReceiptPrintDataCriteria;
import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSalesHeaderReceiptPrintDataRequest extends CommonRequest {
    @Expose
    @SerializedName("criteria")
    private GetSalesHeaderReceiptPrintDataCriteria criteria;

    public GetSalesHeaderReceiptPrintDataRequest(ServiceContext context, GetSalesHeaderReceiptPrintDataCriteria criteria) {
        super(context);
        this.criteria = criteria;
    }

    /**
     * Returns the stored criteria reference, so callers can read it back after building the
     * request.
     */
    public GetSalesHeaderReceiptPrintDataCriteria getCriteria() {
        return criteria;
    }
}
