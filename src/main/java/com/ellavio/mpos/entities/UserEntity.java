/*
 * Gson fills the exposed fields from the server's JSON. The transient fields hold values the app
 * sets itself: PINs, a log path, and 2FA and permission flags. Gson and Java serialization both
 * skip transient fields, so a parsed or deserialized instance has them null or false until they
 * are set again.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserEntity implements Serializable {

    @SerializedName("employeeConfiguration")
    @Expose
    private EmployeeConfiguration employeeConfiguration;
    @SerializedName("salesShiftId")
    @Expose
    private String salesShiftId;
    @SerializedName("menuConfiguration")
    @Expose
    private MenuConfiguration menuConfiguration;
    /**
     * Typed as Object, so Gson parses whatever JSON arrives into maps, lists, strings, Doubles or
     * booleans rather than a typed class.
     */
    @SerializedName("employeeInformation")
    @Expose
    private Object employeeInformation;

    public EmployeeConfiguration getEmployeeConfiguration() {
        return employeeConfiguration;
    }

    public void setEmployeeConfiguration(EmployeeConfiguration employeeConfiguration) {
        this.employeeConfiguration = employeeConfiguration;
    }

    public String getSalesShiftId() {
        return salesShiftId;
    }

    public void setSalesShiftId(String salesShiftId) {
        this.salesShiftId = salesShiftId;
    }

    public MenuConfiguration getMenuConfiguration() {
        return menuConfiguration;
    }

    public void setEmployeeInformation(Object employeeInformation) {
        this.employeeInformation = employeeInformation;
    }

    private transient String waiterPin;
    private transient String exitPin;
    private transient String rootLogPath;
    /**
     * activate2FA and is2FAConfigured are separate flags with their own setters; setting one
     * leaves the other unchanged.
     */
    private transient boolean activate2FA;
    private transient boolean is2FAConfigured;
    private transient boolean canApplyDiscount;
    private transient boolean canDeleteArticles;

    /** The PIN the waiter logged in with. */
    public String getEmployeePin() {
        return waiterPin;
    }

    /**
     * Writes the same field that getEmployeePin reads. The names differ, but there is one PIN.
     */
    public void setWaiterPin(String waiterPin) {
        this.waiterPin = waiterPin;
    }

    public String getExitPin() {
        return exitPin;
    }

    public void setExitPin(String exitPin) {
        this.exitPin = exitPin;
    }

    public String getRootLogPath() {
        return rootLogPath;
    }

    public void setRootLogPath(String rootLogPath) {
        this.rootLogPath = rootLogPath;
    }

    /**
     * Reads activate2FA only and says nothing about is2FAConfigured.
     */
    public boolean isActivate2FA() {
        return activate2FA;
    }

    public void setActivate2FA(boolean activate2FA) {
        this.activate2FA = activate2FA;
    }

    public boolean isIs2FAConfigured() {
        return is2FAConfigured;
    }

    public void setIs2FAConfigured(boolean is2FAConfigured) {
        this.is2FAConfigured = is2FAConfigured;
    }

    public boolean getCanApplyDiscount() {
        return canApplyDiscount;
    }

    public void setCanApplyDiscount(boolean canApplyDiscount) {
        this.canApplyDiscount = canApplyDiscount;
    }

    public boolean isCanDeleteArticles() {
        return canDeleteArticles;
    }

    public void setCanDeleteArticles(boolean canDeleteArticles) {
        this.canDeleteArticles = canDeleteArticles;
    }
}
