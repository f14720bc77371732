/*
 * Parses the reply to sending logs, whose result object is read as a ValidationResult.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogResponse {
    @Expose
    @SerializedName("result")
    private ValidationResult result;

    /**
     * Returns null for null or empty input.
     */
    public static LogResponse parse(String json) {
        return new Gson().fromJson(json, LogResponse.class);
    }

    public ValidationResult getResult() {
        return result;
    }
}
