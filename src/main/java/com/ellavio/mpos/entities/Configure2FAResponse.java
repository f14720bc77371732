/*
 * Turns a two-factor setup reply into its nested result.
 */
package com.ellavio.mpos.entities;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Configure2FAResponse {

    @SerializedName("configure2FAResult")
    @Expose
    private Configure2FAResult configure2FAResult;

    public static Configure2FAResponse parse(String json) {
        return new Gson().fromJson(json, Configure2FAResponse.class);
    }

    public Configure2FAResult getConfigure2FAResult() {
        return configure2FAResult;
    }
}
