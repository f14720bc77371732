package com.quavarel.order;

/**
 * The actions the order bottom sheets offer for one order line.
 */
public enum OrderOperationType {
    APPLY_DISCOUNT,
    CHANGE_MODIFIER,
    CHANGE_PRICE,
    ADD_KITCHEN_NOTE
}
