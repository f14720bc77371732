/*
 * Request body that asks for one customer's available wallet balance, sending the customer id
 * under "customerId".
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAvailableWalletBalanceRequest extends CommonRequest {
    @Expose
    @SerializedName("customerId")
    private String customerId;

    public GetAvailableWalletBalanceRequest(ServiceContext context, String customerId) {
        super(context);
        this.customerId = customerId;
    }
}
