/*
 * Names the five kinds of printing instance, one per action.
 */
package com.ellavio.mpos.entities;

public enum PrintingInstanceType {
    SEND_ORDER,
    SEND_KITCHEN_MESSAGE,
    REQUEST_BILL,
    CHECKOUT_ORDER,
    ACCESS_TICKET
}
