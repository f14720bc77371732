/*
 * Request body for a cashier logout, built on SalesZoneRequest for the device, point of sale,
 * employee and sales zone ids, adding the isLogout flag and a list of shift receipts.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;
import com.ellavio.mpos.entities.ShiftReceipts;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LogoutCashierRequest extends SalesZoneRequest {
    @Expose
    @SerializedName("isLogout")
    private boolean isLogout;
    /**
     * Starts as an empty list so addShiftReceipt can append without a null check.
     */
    @Expose
    @SerializedName("shiftReceipts")
    private List<ShiftReceipts> shiftReceipts = new ArrayList<>();

    public LogoutCashierRequest(ServiceContext context, boolean isLogout, String macId, String pointOfSaleId, String employeeId, String salesZoneId) {
        super(context, macId, pointOfSaleId, employeeId, salesZoneId);
        this.isLogout = isLogout;
    }

    public void addShiftReceipt(ShiftReceipts shiftReceipt) {
        shiftReceipts.add(shiftReceipt);
    }
}
