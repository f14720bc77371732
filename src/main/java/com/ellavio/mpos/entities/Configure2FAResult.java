/*
 * Holds the setup code part of a two-factor setup reply; it is null when the JSON lacks
 * twoFASetupCode.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Configure2FAResult {

    @SerializedName("twoFASetupCode")
    @Expose
    private TwoFASetupCode twoFASetupCode;

    public TwoFASetupCode getTwoFASetupCode() {
        return twoFASetupCode;
    }
}
