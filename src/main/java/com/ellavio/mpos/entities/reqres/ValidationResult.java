/*
 * Verdict read from server replies: a validity flag and a message. getIsValid and isIsValid return
 * the same field, and isValid is false when absent.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidationResult implements Serializable {
    @Expose
    @SerializedName("isValid")
    private boolean isValid;
    @Expose
    @SerializedName("message")
    private String message;

    public boolean getIsValid() {
        return isValid;
    }

    public boolean isIsValid() {
        return isValid;
    }

    public String getMessage() {
        return message;
    }
}
