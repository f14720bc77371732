/*
 * Request body that adds a device MAC id and a point-of-sale id to the fields inherited from
 * CommonRequest. Both values are fixed in the constructor, and the class has no getters.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigureDeviceRequest extends CommonRequest {
    @Expose
    @SerializedName("macId")
    private String macId;
    @Expose
    @SerializedName("pointOfSaleId")
    private String pointOfSaleId;

    public ConfigureDeviceRequest(ServiceContext context, String macId, String pointOfSaleId) {
        // Java requires super(context) to run first; it hands the service context to CommonRequest
        // before the two ids are stored.
        super(context);
        this.macId = macId;
        this.pointOfSaleId = pointOfSaleId;
    }
}
