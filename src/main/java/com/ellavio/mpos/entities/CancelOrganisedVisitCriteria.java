/*
 * Carries the three ids of a cancel request for an organised visit, filled by setters and sent as
 * JSON under the keys shown. It has no getters, so its values are read back only through
 * serialization, and a field never set stays null.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelOrganisedVisitCriteria implements Serializable {

    @SerializedName("organisedVisitId")
    @Expose
    private String organisedVisitId;
    @SerializedName("reasonId")
    @Expose
    private String reasonId;
    @SerializedName("paymentMethodId")
    @Expose
    private String paymentMethodId;

    public void setOrganisedVisitId(String organisedVisitId) {
        this.organisedVisitId = organisedVisitId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }
}
