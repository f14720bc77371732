/*
 * Adds a validation result to the common reply fields. parse fills the inherited fields and this
 * one from a single JSON string, and a reply without the key leaves the result null.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelOrganisedVisitResponse extends CommonResponse {
    @Expose
    @SerializedName("cancelOrganisedVisitValidationResult")
    private ValidationResult cancelOrganisedVisitValidationResult;

    public static CancelOrganisedVisitResponse parse(String json) {
        return new Gson().fromJson(json, CancelOrganisedVisitResponse.class);
    }

    public ValidationResult getCancelOrganisedVisitValidationResult() {
        return cancelOrganisedVisitValidationResult;
    }
}
