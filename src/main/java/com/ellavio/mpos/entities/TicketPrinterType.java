package com.ellavio.mpos.entities;

/**
 * The model of a mobile ticket printer; print data criteria carry its ordinal as printer type.
 */
public enum TicketPrinterType {
    TM_P60,
    TM_P80
}
