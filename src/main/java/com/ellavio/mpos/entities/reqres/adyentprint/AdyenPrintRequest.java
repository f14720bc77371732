/*
 * Outer envelope for a terminal message: its only field, the SaleToPOIRequest, is written under
 * the top-level key of the same name.
 */
package com.ellavio.mpos.entities.reqres.adyentprint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdyenPrintRequest {
    @Expose
    @SerializedName("SaleToPOIRequest")
    private SaleToPOIRequest saleToPOIRequest;

    public void setSaleToPOIRequest(SaleToPOIRequest saleToPOIRequest) {
        this.saleToPOIRequest = saleToPOIRequest;
    }
}
