package com.ellavio.mpos.activities;

import com.ellavio.mpos.entities.DigitalWallet;
import com.ellavio.mpos.entities.reqres.GetDigitalWalletResponse;
import com.ellavio.mpos.managers.UserManager;

/**
 * Decides which DigitalWalletView callback follows a card search or a wallet response.
 */
public class DigitalWalletPresenter {

    private final DigitalWalletView view;
    /**
     * True while the pending lookup came from searchCard (typed or scanned number); card reads
     * call loadDigitalWallet on the view directly.
     */
    private boolean searchStarted;

    public DigitalWalletPresenter(DigitalWalletView view) {
        this.view = view;
    }

    /**
     * An empty input is reported as not found. A number shorter than the configured minimum
     * length is searched among the persons' cards first.
     */
    public void searchCard() {
        String cardNumber = view.getCardInput();
        if (cardNumber == null || cardNumber.trim().isEmpty()) {
            view.showCardNotFound();
        } else if (cardNumber.length() < UserManager.getInstance().getAppConfig().getConfig().getCardMinLength()) {
            view.fetchFullCard(cardNumber);
        } else {
            searchStarted = true;
            view.loadDigitalWallet(cardNumber);
        }
    }

    /**
     * Without a wallet, a typed or scanned number is reported as not found. A card read is first
     * looked up again with the other card id type and reported as failed after the second read.
     */
    public void handleDigitalWalletResponse(GetDigitalWalletResponse response) {
        boolean fromSearch = searchStarted;
        searchStarted = false;
        DigitalWallet digitalWallet = response == null ? null : response.getDigitalWallet();
        if (digitalWallet != null) {
            view.onDigitalWalletLoaded(digitalWallet);
        } else if (fromSearch) {
            view.showCardNotFound();
        } else if (view.hasExceededAttempts()) {
            view.onCardReadFailed(view.getCardInput());
        } else {
            view.onSwitchCardIdType();
        }
    }

    /**
     * The balance of the loaded wallet, 0 while none is loaded.
     */
    public double getBalance() {
        DigitalWallet digitalWallet = view.getDigitalWallet();
        return digitalWallet == null ? 0 : digitalWallet.getBalance();
    }
}
