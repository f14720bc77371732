/*
 * Request body that sends a digital-wallet criteria object under "criteria" beside the common
 * fields.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.DigitalWalletCriteria;
import com.ellavio.mpos.entities.ServiceContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDigitalWalletRequest extends CommonRequest {
    @Expose
    @SerializedName("criteria")
    private DigitalWalletCriteria criteria;

    public GetDigitalWalletRequest(ServiceContext context, DigitalWalletCriteria criteria) {
        super(context);
        this.criteria = criteria;
    }
}
