/*
 * Contract through which GiftCardPresenter reads the card number and mode from the screen and
 * reports each lookup outcome back to it.
 */
package com.ellavio.mpos.activities;

import com.ellavio.mpos.entities.GiftDiscount;

public interface GiftCardView {

    void onDiscountApplied(GiftDiscount discount);

    void onInvalidResponse(String cardNumber);

    GiftCardActivity.CurrentSelection getSelection();

    void onNoBalance(String cardNumber);

    void lookupCard(String cardNumber);

    boolean hasSwipedTwice();

    String getCardNumber();

    void toggleCardIdType();

    void onNotAllowedForPos(String cardNumber);

    void onCardNotEntered();

    void onNotFound(String cardNumber);
}
