/*
 * Base of the request bodies: it carries the ServiceContext, serialized under "context", and
 * subclasses add their own fields beside it.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonRequest implements Serializable {
    /**
     * Public and capitalized, but the SerializedName makes Gson write it as "context".
     */
    @Expose
    @SerializedName("context")
    public ServiceContext Context;

    public CommonRequest() {
    }

    public CommonRequest(ServiceContext context) {
        this.Context = context;
    }

    public ServiceContext getContext() {
        return Context;
    }

    public void setContext(ServiceContext context) {
        this.Context = context;
    }
}
