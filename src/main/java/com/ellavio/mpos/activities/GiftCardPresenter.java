/*
 * Decides what a lookup request and a lookup reply lead to, calling back into the view for input
 * and outcomes. requestLookup rejects an empty number or passes it on to view.lookupCard.
 * onCertificateResponse maps the reply's status to one outcome callback. In NFC mode the first
 * failure instead retries with the other card track through toggleCardIdType, and the failure is
 * only shown once hasSwipedTwice is true.
 */
package com.ellavio.mpos.activities;

import com.ellavio.mpos.entities.GiftCertificateStatus;
import com.ellavio.mpos.entities.GiftDiscount;
import com.ellavio.mpos.entities.reqres.GiftCertificateResponse;

public class GiftCardPresenter {

    private final GiftCardView view;

    public GiftCardPresenter(GiftCardView view) {
        this.view = view;
    }

    /**
     * Reads the number from the view, so the source depends on the current mode.
     */
    public void requestLookup() {
        String cardNumber = view.getCardNumber();
        if (cardNumber.isEmpty()) {
            view.onCardNotEntered();
        } else {
            view.lookupCard(cardNumber);
        }
    }

    public void onCertificateResponse(GiftCertificateResponse giftCertificateResponse) {
        // A missing reply or a missing calculate result is treated as invalid.
        if (giftCertificateResponse == null || giftCertificateResponse.getGiftCertificateCalculateResult() == null) {
            view.onInvalidResponse(view.getCardNumber());
            return;
        }
        if (giftCertificateResponse.getGiftCertificateCalculateResult().getStatus() != null) {
            GiftCertificateStatus status = giftCertificateResponse.getGiftCertificateCalculateResult().getStatus();
            // Statuses other than those listed fall through with no callback.
            switch (status) {
                case GIFT_CERTIFICATE_NOT_ALLOWED_FOR_POS:
                case GIFT_CERTIFICATE_HAS_NO_BALANCE:
                case GIFT_CERTIFICATE_NOT_FOUND:
                    // In NFC mode the first failed attempt triggers a retry with the other track;
                    // only from the second attempt onward is the failure shown.
                    if (view.getSelection() == GiftCardActivity.CurrentSelection.NFC) {
                        if (view.hasSwipedTwice()) {
                            switch (status) {
                                case GIFT_CERTIFICATE_NOT_ALLOWED_FOR_POS:
                                    view.onNotAllowedForPos(view.getCardNumber());
                                    break;
                                case GIFT_CERTIFICATE_HAS_NO_BALANCE:
                                    view.onNoBalance(view.getCardNumber());
                                    break;
                                case GIFT_CERTIFICATE_NOT_FOUND:
                                    view.onNotFound(view.getCardNumber());
                                    break;
                            }
                        } else {
                            view.toggleCardIdType();
                        }
                    } else {
                        switch (status) {
                            case GIFT_CERTIFICATE_NOT_ALLOWED_FOR_POS:
                                view.onNotAllowedForPos(view.getCardNumber());
                                break;
                            case GIFT_CERTIFICATE_HAS_NO_BALANCE:
                                view.onNoBalance(view.getCardNumber());
                                break;
                            case GIFT_CERTIFICATE_NOT_FOUND:
                                view.onNotFound(view.getCardNumber());
                                break;
                        }
                    }
                    break;
                case SUCCESS:
                    // Only the first discount in the result is passed to the view.
                    view.onDiscountApplied(giftCertificateResponse.getGiftCertificateCalculateResult().getGiftDiscounts().get(0));
                    break;
            }
        } else {
            view.onInvalidResponse(view.getCardNumber());
        }
    }
}
