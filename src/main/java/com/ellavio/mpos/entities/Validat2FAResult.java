/*
 * Holds the server's verdict on a two-factor code; an absent isValidated key reads as false.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Validat2FAResult {

    @SerializedName("isValidated")
    @Expose
    private boolean isValidated;

    public boolean isValidated() {
        return isValidated;
    }
}
