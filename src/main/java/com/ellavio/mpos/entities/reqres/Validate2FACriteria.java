/*
 * Criteria for checking a two-factor verification code: a unique key, the employee id and the
 * verification code, each with a getter and setter.
 */
package com.ellavio.mpos.entities.reqres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Validate2FACriteria implements Serializable {
    @Expose
    @SerializedName("uniqueKey")
    private String uniqueKey;
    /**
     * The JSON key is employeeID with capital ID, unlike the employeeId keys used by the other
     * requests.
     */
    @Expose
    @SerializedName("employeeID")
    private String employeeID;
    @Expose
    @SerializedName("verificationCode")
    private String verificationCode;

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public String getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
