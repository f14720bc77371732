/*
 * Adds nothing to SalesZoneRequest; it passes the four ids straight to that constructor.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;

public class GetSalesZoneOverviewRequest extends SalesZoneRequest {

    public GetSalesZoneOverviewRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId) {
        super(context, macId, pointOfSaleId, employeeId, salesZoneId);
    }
}
