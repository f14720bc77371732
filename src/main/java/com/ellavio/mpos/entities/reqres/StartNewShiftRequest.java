/*
 * Request body for opening a shift: the shift type plus the sales zone request's identifiers. An
 * optional opening balance is set after construction.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StartNewShiftRequest extends SalesZoneRequest {
    @Expose
    @SerializedName("shiftType")
    private String shiftType;
    /**
     * Stays null unless setOpeningBalance is called, since no constructor assigns it.
     */
    @Expose
    @SerializedName("openingBalance")
    private Double openingBalance;

    /**
     * For callers without a sales zone; the zone id reaches the base request as null.
     */
    public StartNewShiftRequest(ServiceContext context, String macId, String pointOfSaleId, String shiftType, String employeeId) {
        this(context, macId, pointOfSaleId, shiftType, employeeId, null);
    }

    public StartNewShiftRequest(ServiceContext context, String macId, String pointOfSaleId, String shiftType, String employeeId, String salesZoneId) {
        super(context, macId, pointOfSaleId, employeeId, salesZoneId);
        this.shiftType = shiftType;
    }

    public void setOpeningBalance(Double openingBalance) {
        this.openingBalance = openingBalance;
    }
}
