/*
 * Names the kinds of change made to an order, with GKS variants of sending and deleting.
 */
package com.ellavio.mpos.entities;

public enum OrderOperationType {
    SEND_ORDER,
    SEND_ORDER_GKS,
    DELETE_ITEM,
    DELETE_ITEM_GKS,
    DELETE_ORDER_GKS,
    ITEM_PRICE_CHANGE
}
