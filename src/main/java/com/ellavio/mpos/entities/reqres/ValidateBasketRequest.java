/*
 * Request body for validating a basket: the basket plus mac id, point of sale, employee and sales
 * zone identifiers, beside CommonRequest's service context.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.Basket;
import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateBasketRequest extends CommonRequest {
    @Expose
    @SerializedName("basket")
    private Basket basket;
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
     * The identifiers are stored in this class rather than in a sales zone base. Parameter order
     * is basket, mac id, point of sale, employee, sales zone, all but the basket being Strings.
     */
    public ValidateBasketRequest(ServiceContext context, Basket basket, String macId, String pointOfSaleId, String employeeId, String salesZoneId) {
        super(context);
        this.basket = basket;
        this.macId = macId;
        this.pointOfSaleId = pointOfSaleId;
        this.employeeId = employeeId;
        this.salesZoneId = salesZoneId;
    }
}
