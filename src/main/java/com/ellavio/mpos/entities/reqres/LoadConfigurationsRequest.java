/*
 * Request carrying only the service context, passed up to CommonRequest.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;

public class LoadConfigurationsRequest extends CommonRequest {

    public LoadConfigurationsRequest(ServiceContext context) {
        super(context);
    }
}
