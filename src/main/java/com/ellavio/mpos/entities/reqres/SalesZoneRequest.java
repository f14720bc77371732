/*
 * Base request that adds the device mac id, point of sale, employee and sales zone ids to the
 * CommonRequest context; LogoutCashierRequest and SendPosOrderRequest extend it.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The device, point of sale, employee and sales zone that the table requests carry beside the
 * context.
 */
public class SalesZoneRequest extends CommonRequest {
    @Expose
    @SerializedName("macId")
    private String macId;
    @Expose
    @SerializedName("pointOfSaleId")
    private String pointOfSaleId;
    @Expose
    @SerializedName("employeeId")
    private String employeeId;
    @Expose
    @SerializedName("salesZoneId")
    private String salesZoneId;

    /**
     * The four ids have no setters, so they are fixed once the request is built; subclasses pass
     * them straight through.
     */
    public SalesZoneRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId) {
        super(context);
        this.macId = macId;
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
        this.salesZoneId = salesZoneId;
    }
}
