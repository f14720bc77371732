package com.ellavio.mpos.entities;

/**
 * Declaration order is the order in which the dashboard groups tables by type. SEPARATOR is never on the wire: the
 * dashboard inserts it between groups.
 */
public enum TableType {
    ORDINAL,
    VIRTUAL,
    SPLIT,
    GROUPED,
    SEPARATOR
}
