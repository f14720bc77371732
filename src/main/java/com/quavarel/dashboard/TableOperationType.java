package com.quavarel.dashboard;

/**
 * The operations the dashboard's table sheet offers.
 */
public enum TableOperationType {
    REQUEST_BILL,
    CHECKOUT,
    SPLIT_BILL,
    MOVE_TABLE,
    SEND_MESSAGE,
    SPLIT_TABLE,
    JOIN_TABLES,
    DISJOIN_TABLES,
    DELETE_TABLE,
    CREDIT_SALES
}
