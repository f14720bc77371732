/*
 * Holds an issuer and a display name that Gson writes under the keys "issuer" and "displayName".
 * It has setters only, so callers fill it and send it, and this class never reads the values back.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Configure2FACriteria implements Serializable {
    @Expose
    @SerializedName("issuer")
    private String issuer;
    @Expose
    @SerializedName("displayName")
    private String displayName;

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
