/*
 * Request body sending voucher validation criteria under the key criteria together with
 * CommonRequest's service context; the criteria object is passed in whole at construction.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.VoucherValidateCriteria;
import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoucherValidateRequest extends CommonRequest {
    @Expose
    @SerializedName("criteria")
    private VoucherValidateCriteria criteria;

    public VoucherValidateRequest(ServiceContext context, VoucherValidateCriteria criteria) {
        super(context);
        this.criteria = criteria;
    }
}
