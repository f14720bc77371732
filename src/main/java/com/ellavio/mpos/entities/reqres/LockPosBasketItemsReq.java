/*
 * Request body for locking basket items: the waiter pad context, the basket items to lock and the
 * customer id, name and card id, all set through setters after construction and added to the
 * CommonRequest fields.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.ExhibitionBasketItem;
import com.ellavio.mpos.entities.WaiterPadContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LockPosBasketItemsReq extends CommonRequest {
    @Expose
    @SerializedName("waiterPadContext")
    private WaiterPadContext waiterPadContext;
    @Expose
    @SerializedName("basketItems")
    private List<ExhibitionBasketItem> basketItems;
    @Expose
    @SerializedName("customerId")
    private String customerId;
    @Expose
    @SerializedName("customerName")
    private String customerName;
    @Expose
    @SerializedName("customerCardId")
    private String customerCardId;

    public void setWaiterPadContext(WaiterPadContext waiterPadContext) {
        this.waiterPadContext = waiterPadContext;
    }

    /**
     * The list is kept by reference, so items added to it before the request is serialized still
     * go out with it.
     */
    public void setBasketItems(List<ExhibitionBasketItem> basketItems) {
        this.basketItems = basketItems;
    }

    /**
     * The customer fields have getters as well as setters, so code can read back what was set;
     * unset ones stay null.
     */
    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerCardId() {
        return customerCardId;
    }

    public void setCustomerCardId(String customerCardId) {
        this.customerCardId = customerCardId;
    }
}
