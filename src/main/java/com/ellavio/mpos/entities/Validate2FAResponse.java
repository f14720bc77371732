/*
 * Top-level JSON of a 2FA validation reply. parse builds it with a default Gson, and getResult is
 * null when the reply lacks a result object.
 */
package com.ellavio.mpos.entities;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Validate2FAResponse {

    @SerializedName("result")
    @Expose
    private Validat2FAResult result;

    public static Validate2FAResponse parse(String json) {
        return new Gson().fromJson(json, Validate2FAResponse.class);
    }

    public Validat2FAResult getResult() {
        return result;
    }
}
