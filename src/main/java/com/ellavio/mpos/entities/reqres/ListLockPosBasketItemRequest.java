/*
 * Request body carrying the criteria for listing locked basket items under the key criteria; it
 * stays null until setCriteria runs.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ListLockItemCriteria;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListLockPosBasketItemRequest extends CommonRequest {
    @Expose
    @SerializedName("criteria")
    private ListLockItemCriteria criteria;

    public void setCriteria(ListLockItemCriteria criteria) {
        this.criteria = criteria;
    }
}
