package com.ellavio.mpos.entities;

/**
 * The value keys the per-type amounts of a payment. The first four follow the order of the device's mobile payment
 * methods (cash, card, to-go account, invoice).
 */
public enum PaymentType {
    CASH(0),
    CARD(1),
    TO_GO_ACCOUNT(2),
    INVOICE(3),
    DIGITAL_WALLET(4),
    E_PURSE(5),
    TOTAL_AMOUNT(6),
    REMAINING_AMOUNT(7),
    TO_BE_RETURNED(8);

    private final int value;

    PaymentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
