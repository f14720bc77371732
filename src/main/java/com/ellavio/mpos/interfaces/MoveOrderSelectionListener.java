package com.ellavio.mpos.interfaces;

/**
 * Told when the selection of sales to move changes, so the totals can be recomputed.
 */
public interface MoveOrderSelectionListener {
    void updateTotals();
}
