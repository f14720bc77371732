package com.ellavio.mpos.activities;

import com.ellavio.mpos.entities.DigitalWallet;

/**
 * Screen operations DigitalWalletPresenter drives while a stored-value card is looked up.
 */
public interface DigitalWalletView {

    /**
     * The card number typed in manual mode, or the last scanned one in the other modes.
     */
    String getCardInput();

    void loadDigitalWallet(String cardNumber);

    /**
     * Searches the persons' cards for a number shorter than the configured minimum length.
     */
    void fetchFullCard(String cardNumber);

    void onDigitalWalletLoaded(DigitalWallet digitalWallet);

    DigitalWallet getDigitalWallet();

    /**
     * True once two card reads were made since the scan started.
     */
    boolean hasExceededAttempts();

    /**
     * Looks the last card read up again with the other card id type.
     */
    void onSwitchCardIdType();

    void onCardReadFailed(String message);

    void showCardNotFound();
}
