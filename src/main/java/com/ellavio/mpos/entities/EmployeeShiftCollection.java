/*
 * One shift summary parsed from JSON: a number, start and close timestamps kept as raw strings,
 * and a payment total. Only the total has a setter, so callers can replace it after parsing while
 * the other fields stay as received.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmployeeShiftCollection implements Serializable {

    @SerializedName("shiftNumber")
    @Expose
    private int shiftNumber;
    @SerializedName("shiftStartTimestamp")
    @Expose
    private String shiftStartTimestamp;
    /**
     * A missing key leaves this null, so getShiftCloseTimestamp can return null.
     */
    @SerializedName("shiftCloseTimestamp")
    @Expose
    private String shiftCloseTimestamp;
    @SerializedName("totalPaymentAmount")
    @Expose
    private double totalPaymentAmount;

    public int getShiftNumber() {
        return shiftNumber;
    }

    public String getShiftStartTimestamp() {
        return shiftStartTimestamp;
    }

    public String getShiftCloseTimestamp() {
        return shiftCloseTimestamp;
    }

    public double getTotalPaymentAmount() {
        return totalPaymentAmount;
    }

    public void setTotalPaymentAmount(double totalPaymentAmount) {
        this.totalPaymentAmount = totalPaymentAmount;
    }
}
