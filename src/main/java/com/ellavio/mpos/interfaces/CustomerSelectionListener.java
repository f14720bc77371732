package com.ellavio.mpos.interfaces;

/**
 * A customer (person with a card, or a person without one) chosen from a CustomerSelectionAdapter
 * list. Without a card, cardNumber and cardId are empty.
 */
public interface CustomerSelectionListener {
    void onCustomerSelected(String customerName, String personId, String cardNumber, String cardId, String email);
}
