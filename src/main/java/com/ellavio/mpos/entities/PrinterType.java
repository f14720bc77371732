package com.ellavio.mpos.entities;

/**
 * The role of a printer. The print agent and the print data name it by its ordinal (0 kitchen, 1 bar, 2 counter,
 * 3 document).
 */
public enum PrinterType {
    KITCHEN_PRINTER,
    BAR_PRINTER,
    COUNTER_PRINTER,
    DOCUMENT_PRINTER;

    /**
     * Returns null for a number that names no role.
     */
    public static PrinterType findByAbbr(int value) {
        for (PrinterType type : values()) {
            if (type.ordinal() == value) {
                return type;
            }
        }
        return null;
    }
}
