package com.ellavio.mpos.entities;

/**
 * The value is what the "setting_payment_terminal" preference stores.
 */
public enum PaymentTerminals {
    INGENICO(0),
    ADYEN(1);

    private final int value;

    PaymentTerminals(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
