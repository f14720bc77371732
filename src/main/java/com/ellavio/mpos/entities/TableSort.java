package com.ellavio.mpos.entities;

/**
 * Sorting by status shows the waiter's own tables first, then tables waiting for the bill, other waiters' tables
 * and finally the free ones.
 */
public enum TableSort {
    OWN(1),
    REQUEST_BILL(2),
    OTHER(3),
    AVAILABLE(4);

    private final int value;

    TableSort(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
