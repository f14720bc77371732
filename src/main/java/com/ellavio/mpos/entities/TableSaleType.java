package com.ellavio.mpos.entities;

/**
 * A table sale line is an article (ITEM) or a free text line (TEXT); TableSale keeps the abbreviation as text.
 */
public enum TableSaleType {
    ITEM("Item"),
    TEXT("Text");

    private final String abbr;

    TableSaleType(String abbr) {
        this.abbr = abbr;
    }

    /**
     * Gives the abbreviation that table sale lines carry for this type.
     */
    public static String findByAbbr(TableSaleType type) {
        return type.abbr;
    }
}
