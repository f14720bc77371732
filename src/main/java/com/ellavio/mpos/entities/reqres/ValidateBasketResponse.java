/*
 * Parses the basket validation reply; the verdict sits in validateBasketResult, a ValidationResult
 * with an isValid flag and a message, null when the key is missing.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateBasketResponse extends CommonResponse {
    @Expose
    @SerializedName("validateBasketResult")
    private ValidationResult validateBasketResult;

    public static ValidateBasketResponse parse(String json) {
        return new Gson().fromJson(json, ValidateBasketResponse.class);
    }

    public ValidationResult getValidateBasketResult() {
        return validateBasketResult;
    }
}
