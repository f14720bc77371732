/*
 * Filter for a cash report request, carrying only the sales shift ID as a string.
 */
package com.ellavio.mpos.entities.reqres.cashreportadyen;

public class Criteria {

    private  String salesShiftId;

    public String getSalesShiftId() {
        return salesShiftId;
    }

    public void setSalesShiftId(String salesShiftId) {
        this.salesShiftId = salesShiftId;
    }
}
