/*
 * Wraps a TwoFASetupCode so that it serializes under the key "twoFASetupCode". The constructor
 * sets the wrapped object, and nothing in the class changes it afterwards.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TwoFAModel implements Serializable {

    @SerializedName("twoFASetupCode")
    @Expose
    private TwoFASetupCode twoFASetupCode;

    public TwoFAModel(TwoFASetupCode twoFASetupCode) {
        this.twoFASetupCode = twoFASetupCode;
    }

    public TwoFASetupCode getTwoFASetupCode() {
        return twoFASetupCode;
    }
}
