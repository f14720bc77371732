/*
 * Wraps one string, bound by Gson to the JSON key ReferenceID, which OutputContent holds as its
 * predefined content.
 */
package com.ellavio.mpos.entities.reqres.adyenabort;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PredefinedContent {

    @SerializedName("ReferenceID")
    @Expose
    private String referenceID;

    public final String getReferenceID() {
        return referenceID;
    }

    public final void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }
}
