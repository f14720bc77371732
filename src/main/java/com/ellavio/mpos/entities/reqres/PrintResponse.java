/*
 * Parses a print reply with a success flag and a message, without the CommonResponse fields.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrintResponse {
    @Expose
    @SerializedName("success")
    private boolean success;
    @Expose
    @SerializedName("message")
    private String message;

    public static PrintResponse parse(String json) {
        return new Gson().fromJson(json, PrintResponse.class);
    }

    /**
     * False both on a failed print and when the reply lacks the success key.
     */
    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
