/*
 * Parses the switch shift reply with Gson; the verdict is in validationResult, whose isValid flag
 * and message come from the server, null when the key is absent.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SwitchShiftEmployeeResponse extends CommonResponse {
    @Expose
    @SerializedName("validationResult")
    private ValidationResult validationResult;

    public static SwitchShiftEmployeeResponse parse(String json) {
        return new Gson().fromJson(json, SwitchShiftEmployeeResponse.class);
    }

    public ValidationResult getValidationResult() {
        return validationResult;
    }
}
