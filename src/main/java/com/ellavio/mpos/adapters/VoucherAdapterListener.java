package com.ellavio.mpos.adapters;

/**
 * Told whenever the chosen quantity of a voucher coupon changes, so the selection can be re-read.
 */
public interface VoucherAdapterListener {
    void onSelectionChanged();
}
