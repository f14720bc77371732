/*
 * Request body for switching a shift's employee. It carries a mac id, an employee shift id and an
 * employee id on top of CommonRequest's service context.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SwitchShiftEmployeeRequest extends CommonRequest {
    @Expose
    @SerializedName("macId")
    private String macId;
    @Expose
    @SerializedName("employeeShiftId")
    private String employeeShiftId;
    @Expose
    @SerializedName("employeeId")
    private String employeeId;

    public SwitchShiftEmployeeRequest(ServiceContext context, String macId, String employeeShiftId, String employeeId) {
        super(context);
        this.macId = macId;
        this.employeeShiftId = employeeShiftId;
        this.employeeId = employeeId;
    }
}
