/*
 * Base of the server replies: the result and success flags, an error code and a message, which
 * subclasses extend with their own fields. parse reads only these four keys and ignores the rest.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonResponse implements Serializable {
    /**
     * Boxed, so an absent key gives null rather than false. Unboxing the value of isResult() or
     * getSuccess() into a boolean then throws NullPointerException.
     */
    @Expose
    @SerializedName("result")
    private Boolean result;
    @Expose
    @SerializedName("success")
    private Boolean success;
    @Expose
    @SerializedName("errorCode")
    private String errorCode;
    @Expose
    @SerializedName("message")
    private String message;

    public static CommonResponse parse(String json) {
        return new Gson().fromJson(json, CommonResponse.class);
    }

    public Boolean isResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
