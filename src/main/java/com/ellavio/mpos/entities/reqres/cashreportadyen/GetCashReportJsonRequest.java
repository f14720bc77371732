/*
 * Request body for a cash report that pairs a ServiceContext with a Criteria naming the sales
 * shift. Both fields stay null until their setters are called.
 */
package com.ellavio.mpos.entities.reqres.cashreportadyen;

import com.ellavio.mpos.entities.ServiceContext;

public class GetCashReportJsonRequest {

    private ServiceContext context;
    private Criteria criteria;

    public ServiceContext getContext() {
        return context;
    }

    public Criteria getCriteria() {
        return criteria;
    }

    public void setContext(ServiceContext context) {
        this.context = context;
    }

    public void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }
}
