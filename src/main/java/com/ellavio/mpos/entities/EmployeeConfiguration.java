/*
 * Read-only snapshot of one employee's settings as Gson fills it from JSON: identity, employee
 * type, two-factor flags, a set of permission booleans and the current shift. There are no
 * setters, so values come only from deserialization, either JSON or Java serialization since the
 * class is Serializable, and callers read them through the getters. Every boolean is primitive, so
 * a key missing from the JSON leaves it false, which reads as not allowed rather than unknown.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmployeeConfiguration implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as a raw int with no mapping of its values defined here, so callers compare the number
     * themselves.
     */
    @SerializedName("employeeType")
    @Expose
    private int employeeType;
    @SerializedName("activate2FA")
    @Expose
    private boolean activate2FA;
    @SerializedName("is2FAConfigured")
    @Expose
    private boolean is2FAConfigured;
    @SerializedName("isOrderIntakeAllowed")
    @Expose
    private boolean isOrderIntakeAllowed;
    @SerializedName("canDeleteArticles")
    @Expose
    private boolean canDeleteArticles;
    @SerializedName("canAssignOrder")
    @Expose
    private boolean canAssignOrder;
    @SerializedName("canChangeOrder")
    @Expose
    private boolean canChangeOrder;
    /**
     * Employee-level and POS-level discount flags are stored and returned separately; nothing in
     * this class combines them.
     */
    @SerializedName("employeeAllowDiscounts")
    @Expose
    private boolean employeeAllowDiscounts;
    @SerializedName("posAllowDiscounts")
    @Expose
    private boolean posAllowDiscounts;
    @SerializedName("employeeAllowAllTableSales")
    @Expose
    private boolean employeeAllowAllTableSales;
    @SerializedName("employeeAllowTableChanges")
    @Expose
    private boolean employeeAllowTableChanges;
    /**
     * A second, separate table-change flag next to the employee-level one; both are returned
     * unchanged and never merged here.
     */
    @SerializedName("parametersAllowTableChanges")
    @Expose
    private boolean parametersAllowTableChanges;
    @SerializedName("employeeAllowViewShiftInfo")
    @Expose
    private boolean employeeAllowViewShiftInfo;
    /**
     * Nested object that stays null when the JSON lacks this key, so its getter can return null.
     */
    @SerializedName("currentEmployeeShiftConfiguration")
    @Expose
    private CurrentEmployeeShiftConfiguration currentEmployeeShiftConfiguration;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getEmployeeType() {
        return employeeType;
    }

    public boolean isActivate2FA() {
        return activate2FA;
    }

    public boolean isCanDeleteArticles() {
        return canDeleteArticles;
    }

    public boolean isCanAssignOrder() {
        return canAssignOrder;
    }

    public boolean isCanChangeOrder() {
        return canChangeOrder;
    }

    public boolean isEmployeeAllowDiscounts() {
        return employeeAllowDiscounts;
    }

    public boolean isPosAllowDiscounts() {
        return posAllowDiscounts;
    }

    public boolean isEmployeeAllowAllTableSales() {
        return employeeAllowAllTableSales;
    }

    public boolean isEmployeeAllowTableChanges() {
        return employeeAllowTableChanges;
    }

    public boolean isParametersAllowTableChanges() {
        return parametersAllowTableChanges;
    }

    public boolean isEmployeeAllowViewShiftInfo() {
        return employeeAllowViewShiftInfo;
    }

    public CurrentEmployeeShiftConfiguration getCurrentEmployeeShiftConfiguration() {
        return currentEmployeeShiftConfiguration;
    }

    public boolean isIs2FAConfigured() {
        return is2FAConfigured;
    }

    public boolean isIsOrderIntakeAllowed() {
        return isOrderIntakeAllowed;
    }
}
