/*
 * Holds the current shift figures read from JSON: shift type and number, cash and balance amounts,
 * and the list of employee shifts. It offers getters only, so the values stay as deserialized.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CurrentEmployeeShiftConfiguration implements Serializable {

    /** A ShiftType value. */
    @SerializedName("shiftType")
    @Expose
    private int shiftType;
    /**
     * A missing shiftNumber reads as 0.
     */
    @SerializedName("shiftNumber")
    @Expose
    private int shiftNumber;
    /**
     * Each amount is a primitive double, so a missing key reads as 0.0 and cannot be told apart
     * from a real zero balance.
     */
    @SerializedName("cashOnHand")
    @Expose
    private double cashOnHand;
    @SerializedName("openingBalance")
    @Expose
    private double openingBalance;
    @SerializedName("endBalanceCard")
    @Expose
    private double endBalanceCard;
    @SerializedName("endBalanceCredit")
    @Expose
    private double endBalanceCredit;
    @SerializedName("endBalanceInvoice")
    @Expose
    private double endBalanceInvoice;
    /**
     * Null rather than empty when the key is absent; the getter returns this list itself.
     */
    @SerializedName("employeeShiftCollection")
    @Expose
    private List<EmployeeShiftCollection> employeeShiftCollection;

    public int getShiftType() {
        return shiftType;
    }

    public int getShiftNumber() {
        return shiftNumber;
    }

    public double getCashOnHand() {
        return cashOnHand;
    }

    public double getOpeningBalance() {
        return openingBalance;
    }

    public double getEndBalanceCard() {
        return endBalanceCard;
    }

    public double getEndBalanceCredit() {
        return endBalanceCredit;
    }

    public double getEndBalanceInvoice() {
        return endBalanceInvoice;
    }

    public List<EmployeeShiftCollection> getEmployeeShiftCollection() {
        return employeeShiftCollection;
    }
}
