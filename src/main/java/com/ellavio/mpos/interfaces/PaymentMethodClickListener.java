package com.ellavio.mpos.interfaces;

/**
 * A payment method row was checked or unchecked; position is -1 when the change was refused.
 */
public interface PaymentMethodClickListener {
    void onPaymentMethodClicked(int position, boolean isChecked);
}
