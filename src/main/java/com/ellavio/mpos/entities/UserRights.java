/*
 * Carries an employee's permission flags as the server sends them and turns them into the three
 * checks the app asks for. Opening others' orders reads employeeAllowAllTableSales alone. Editing
 * needs both the point-of-sale and the employee table-change flags, and changing quantities reads
 * canChangeOrder. Absent keys leave every flag false, which denies each of the three checks.
 */
package com.ellavio.mpos.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserRights implements Serializable {

    @SerializedName("canAssignOrder")
    @Expose
    private boolean canAssignOrder;
    @SerializedName("canChangeOrder")
    @Expose
    private boolean canChangeOrder;
    @SerializedName("employeeAllowAllTableSales")
    @Expose
    private boolean employeeAllowAllTableSales;
    @SerializedName("employeeAllowTableChanges")
    @Expose
    private boolean employeeAllowTableChanges;
    @SerializedName("parametersAllowTableChanges")
    @Expose
    private boolean parametersAllowTableChanges;
    @SerializedName("employeeType")
    @Expose
    private int employeeType;
    /**
     * Read through isUsesStartingBalance, and false when the key is absent.
     */
    @SerializedName("usesStartingBalance")
    @Expose
    private boolean usesStartingBalance;

    public void setCanAssignOrder(boolean canAssignOrder) {
        this.canAssignOrder = canAssignOrder;
    }

    public void setCanChangeOrder(boolean canChangeOrder) {
        this.canChangeOrder = canChangeOrder;
    }

    public void setEmployeeAllowAllTableSales(boolean employeeAllowAllTableSales) {
        this.employeeAllowAllTableSales = employeeAllowAllTableSales;
    }

    public void setEmployeeAllowTableChanges(boolean employeeAllowTableChanges) {
        this.employeeAllowTableChanges = employeeAllowTableChanges;
    }

    public void setParametersAllowTableChanges(boolean parametersAllowTableChanges) {
        this.parametersAllowTableChanges = parametersAllowTableChanges;
    }

    public void setEmployeeType(int employeeType) {
        this.employeeType = employeeType;
    }

    public boolean isUsesStartingBalance() {
        return usesStartingBalance;
    }

    public void setUsesStartingBalance(boolean usesStartingBalance) {
        this.usesStartingBalance = usesStartingBalance;
    }

    /** Opening tables and orders of other waiters. */
    public boolean isEmployeeAllowedOpenOrder() {
        return employeeAllowAllTableSales;
    }

    /** Changing sent orders and moving them to other waiters' tables: the point of sale and the employee must both allow table changes. */
    public boolean isEmployeeAllowedEditOrder() {
        // With parametersAllowTableChanges true and employeeAllowTableChanges false, the result is
        // false. Only both true gives true.
        return parametersAllowTableChanges && employeeAllowTableChanges;
    }

    public boolean isEmployeeAllowedChangeQuantityOrder() {
        return canChangeOrder;
    }
}
