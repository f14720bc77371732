/*
 * Validates a candidate coupon code and interprets the server's answers, acting only through the
 * CouponCodeView it is given. onApplyCode decides whether a calculation request is sent. The
 * activity later feeds the calculate or reserve response into the two handle methods. These either
 * report the applied coupon or map the numeric status to a CouponStatus for an error dialog.
 */
package com.ellavio.mpos.activities;

import com.ellavio.mpos.entities.CouponStatus;
import com.ellavio.mpos.entities.reqres.CouponCalculateResponse;
import com.ellavio.mpos.entities.reqres.CouponReserveResponse;

public class CouponCodePresenter {

    private final CouponCodeView view;

    public CouponCodePresenter(CouponCodeView view) {
        this.view = view;
    }

    /**
     * Checks in order for a missing basket amount, an empty code and a code already on the basket,
     * and sends only a code that passes all three. For example, with an amount of 0 the no-amount
     * toast shows even for an empty code.
     */
    public void onApplyCode() {
        String code = view.getEnteredCode();

        if (view.getBasketAmount() == 0.0) {
            view.showNoAmountError();
            return;
        }

        if (code.isEmpty()) {
            view.showEmptyCodeError();
            return;
        }

        if (view.hasCouponCode(code)) {
            view.showAlreadyUsedError();
            return;
        }
        view.calculateCoupon(code);
    }

    public void handleCalculateResponse(CouponCalculateResponse response) {
        // Status 0 or 0x10 counts as success. The code and amount are taken from the last
        // discounts entry; calculateCoupon appends the candidate at the end of the request list.
        if (response.getCouponCalculateResult().getStatus() == 0 || response.getCouponCalculateResult().getStatus() == 0x10) {
            String code = response.getCouponCalculateResult().getDiscounts().get(response.getCouponCalculateResult().getDiscounts().size() - 1).getCouponCode();
            double discount = response.getCouponCalculateResult().getDiscounts().get(response.getCouponCalculateResult().getDiscounts().size() - 1).getDiscountAmount();
            String sessionId = view.getSessionId();
            view.onCouponApplied(code, discount, sessionId);
        }
        else {
            CouponStatus status = CouponStatus.findByAbbr(response.getCouponCalculateResult().getStatus());
            // The candidate that calculateCoupon put on the basket is removed again, found through
            // getEnteredCode, before the error is shown.
            view.removeCouponCode(view.getEnteredCode());
            view.showStatusError(status);
        }
    }

    public void handleReserveResponse(CouponReserveResponse response) {
        // Here only status 0 succeeds, and the first discounts entry is used. Failures go to
        // showCouponError without touching the basket.
        if (response.getCouponReserveResult().getStatus() == 0) {
            String code = response.getCouponReserveResult().getDiscounts().get(0).getCouponCode();
            double discount = response.getCouponReserveResult().getDiscounts().get(0).getDiscountAmount();
            String sessionId = view.getSessionId();
            view.onCouponApplied(code, discount, sessionId);
        }
        else {
            CouponStatus status = CouponStatus.findByAbbr(response.getCouponReserveResult().getStatus());
            view.showCouponError(status);
        }
    }
}
