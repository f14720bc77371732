/*
 * Request body for one employee's orders. The constructor wraps the employee id in a nested
 * criteria object, which is sent under "employeeOrderCriteria".
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmployeeOrdersRequest extends CommonRequest {
    @Expose
    @SerializedName("employeeOrderCriteria")
    private EmployeeOrderCriteria employeeOrderCriteria;

    public EmployeeOrdersRequest(ServiceContext context, String employeeId) {
        super(context);
        this.employeeOrderCriteria = new EmployeeOrderCriteria(employeeId);
    }

    /**
     * Lets callers reach the nested criteria, for example to set a shift id. That change must
     * happen before the request is serialised, or it is not sent.
     */
    public EmployeeOrderCriteria getEmployeeOrderCriteria() {
        return employeeOrderCriteria;
    }

    public static class EmployeeOrderCriteria implements Serializable {
        @Expose
        @SerializedName("employeeId")
        private String employeeId;
        /**
         * Optional. It stays null, and is left out of the JSON, unless setEmployeeShiftId is
         * called.
         */
        @Expose
        @SerializedName("employeeShiftId")
        private String employeeShiftId;

        public EmployeeOrderCriteria(String employeeId) {
            this.employeeId = employeeId;
        }

        public void setEmployeeShiftId(String employeeShiftId) {
            this.employeeShiftId = employeeShiftId;
        }
    }
}
