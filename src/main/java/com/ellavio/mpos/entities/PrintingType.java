/*
 * Five printing modes, held as enum constants instead of strings like PrinerSetup's type.
 */
package com.ellavio.mpos.entities;

public enum PrintingType {
    NO_PRINTER,
    DIRECT,
    DISPATCHER,
    ADYEN,
    ETICKET
}
