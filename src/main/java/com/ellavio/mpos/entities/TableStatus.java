package com.ellavio.mpos.entities;

/**
 * The server sends a table's status as a number, which is the ordinal: 0 AVAILABLE, 1 OCCUPIED, 2 REQUEST_BILL,
 * 3 CONFLICT (Table keeps the number and maps it here).
 */
public enum TableStatus {
    AVAILABLE,
    OCCUPIED,
    REQUEST_BILL,
    CONFLICT
}
