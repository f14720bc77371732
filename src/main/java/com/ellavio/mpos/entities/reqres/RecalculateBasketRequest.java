/*
 * Request body for recalculating a basket: sends the basket, an optional table id and waiter pad
 * context, and keeps where the recalculation was started from as a RecalculateBasketResponse enum
 * value.
 */
package com.ellavio.mpos.entities.reqres;

import com.ellavio.mpos.entities.Basket;
import com.ellavio.mpos.entities.ServiceContext;
import com.ellavio.mpos.entities.WaiterPadContext;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecalculateBasketRequest extends CommonRequest {
    @Expose
    @SerializedName("basket")
    private Basket basket;
    @Expose
    @SerializedName("tableId")
    private String tableId;
    @Expose
    @SerializedName("waiterPadContext")
    private WaiterPadContext waiterPadContext;
    /**
     * Has no Expose or SerializedName annotation, unlike the fields above; it is set only in the
     * constructor and read back through getRecalculateCalledFrom.
     */
    private RecalculateBasketResponse.RecalculateCalledFrom recalculateCalledFrom;

    public RecalculateBasketRequest(ServiceContext context, Basket basket, RecalculateBasketResponse.RecalculateCalledFrom recalculateCalledFrom) {
        super(context);
        this.basket = basket;
        this.recalculateCalledFrom = recalculateCalledFrom;
    }

    public Basket getBasket() {
        return basket;
    }

    public String getTableId() {
        return tableId;
    }

    /**
     * Table id and waiter pad context are not constructor arguments and stay null unless set.
     */
    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setWaiterPadContext(WaiterPadContext waiterPadContext) {
        this.waiterPadContext = waiterPadContext;
    }

    public RecalculateBasketResponse.RecalculateCalledFrom getRecalculateCalledFrom() {
        return recalculateCalledFrom;
    }
}
