/*
 * Request carrying only the service context, handed to CommonRequest.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;

public class PointOfSalesRequest extends CommonRequest {

    public PointOfSalesRequest(ServiceContext context) {
        super(context);
    }
}
