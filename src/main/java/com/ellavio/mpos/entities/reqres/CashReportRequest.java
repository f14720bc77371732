/*
 * Has no constructor of its own, so the context starts null and stays so unless setContext is
 * called alongside setCriteria.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.CashReportCriteria;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CashReportRequest extends CommonRequest {
    @Expose
    @SerializedName("criteria")
    private CashReportCriteria criteria;

    public void setCriteria(CashReportCriteria criteria) {
        this.criteria = criteria;
    }
}
