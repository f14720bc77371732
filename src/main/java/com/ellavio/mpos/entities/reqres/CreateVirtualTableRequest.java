/*
 * Request body that asks for a virtual table. It sends the MAC id, point-of-sale id, employee id,
 * sales-zone id and a request type as plain strings, all set once in the constructor.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateVirtualTableRequest extends CommonRequest {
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
     * Stored as given; nothing here checks it against a set of allowed values.
     */
    @Expose
    @SerializedName("requestType")
    private String requestType;

    public CreateVirtualTableRequest(ServiceContext context, String macId, String pointOfSaleId, String employeeId, String salesZoneId, String requestType) {
        // Each argument is stored unchecked. A null argument leaves its key out of the JSON, since
        // Gson skips null fields by default.
        super(context);
        this.macId = macId;
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
        this.salesZoneId = salesZoneId;
        this.requestType = requestType;
    }
}
