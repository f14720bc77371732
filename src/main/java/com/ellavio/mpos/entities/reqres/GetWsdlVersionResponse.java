/*
 * Holds the reply to a service version query, read by Gson from JSON with success, message and a
 * nested result object carrying the service version string.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetWsdlVersionResponse {
    @Expose
    @SerializedName("success")
    private Boolean success;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("result")
    private Result result;

    /**
     * Gson maps keys by their SerializedName values; absent keys leave fields null, and null or
     * empty input makes this return null.
     */
    public static GetWsdlVersionResponse parse(String json) {
        return new Gson().fromJson(json, GetWsdlVersionResponse.class);
    }

    /**
     * Boxed, so it is null rather than false when the reply has no success key.
     */
    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        @Expose
        @SerializedName("serviceVersion")
        private String serviceVersion;

        public String getServiceVersion() {
            return serviceVersion;
        }
    }
}
