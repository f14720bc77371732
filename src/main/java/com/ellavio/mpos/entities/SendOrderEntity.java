/*
 * Carries one order operation through sending. The operation type and the item name are given at
 * creation, and itemName never changes after that. The server's response, the newly added sale
 * lines and the printing data are attached later through their setters.
 */
package com.ellavio.mpos.entities;

import com.ellavio.mpos.entities.reqres.SendPosOrderResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class SendOrderEntity implements Serializable {

    private OrderOperationType orderOperationType;
    /** Description of the line the operation was about, shown in its outcome message. */
    private final String itemName;
    private SendPosOrderResponse sendPosOrderResponse;
    private ArrayList<TableSale> newlyAddedItems;
    private String printingData;

    /**
     * Only the operation type can be replaced later. The response, the new items and the printing
     * data start as null.
     */
    public SendOrderEntity(OrderOperationType orderOperationType, String itemName) {
        this.orderOperationType = orderOperationType;
        this.itemName = itemName;
    }

    public OrderOperationType getOrderOperationType() {
        return orderOperationType;
    }

    public void setOrderOperationType(OrderOperationType orderOperationType) {
        this.orderOperationType = orderOperationType;
    }

    public String getItemName() {
        return itemName;
    }

    public SendPosOrderResponse getSendPosOrderResponse() {
        return sendPosOrderResponse;
    }

    public void setSendPosOrderResponse(SendPosOrderResponse sendPosOrderResponse) {
        this.sendPosOrderResponse = sendPosOrderResponse;
    }

    /**
     * Stores the given list itself rather than a copy, and this class has no getter for it.
     */
    public void setNewlyAddedItems(ArrayList<TableSale> newlyAddedItems) {
        this.newlyAddedItems = newlyAddedItems;
    }

    public void setPrintingData(String printingData) {
        this.printingData = printingData;
    }
}
