/*
 * Request body that sends log criteria under the key criteria, with the context passed up to
 * CommonRequest.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.LogCriteria;
import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendLogsRequest extends CommonRequest {
    @Expose
    @SerializedName("criteria")
    private LogCriteria criteria;

    public SendLogsRequest(ServiceContext context, LogCriteria criteria) {
        super(context);
        this.criteria = criteria;
    }
}
