/*
 * Request body that pairs the service context, passed up to CommonRequest, with gift certificate
 * criteria sent under the key criteria.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.GiftCertificateCriteria;
import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftCertificateRequest extends CommonRequest {
    @Expose
    @SerializedName("criteria")
    private GiftCertificateCriteria criteria;

    /**
     * Both values are stored as given, without checks.
     */
    public GiftCertificateRequest(ServiceContext context, GiftCertificateCriteria criteria) {
        super(context);
        this.criteria = criteria;
    }
}
